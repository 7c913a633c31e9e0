package com.sc.app.user;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of the default typefaces (for example "SERIF") with a font from the assets, so that
 * every view using that default draws with the asset font.
 */
public class TypefaceUtil {

    /**
     * The font name must match a static Typeface field such as SERIF. A missing asset or a missing
     * field is only logged, and the default stays unchanged.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // Passing null as the target writes the static field, so the change applies to the
            // whole process.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
