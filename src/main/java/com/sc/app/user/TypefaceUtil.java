package com.sc.app.user;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces one of the default typefaces (for example "SERIF") with a font from the assets, so that
 * every view using that default draws with the asset font.
 */
public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        try {
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // The field is final on newer platforms: put the font under the family name instead.
            try {
                Field mapField = Typeface.class.getDeclaredField("sSystemFontMap");
                mapField.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<String, Typeface> fonts = (Map<String, Typeface>) mapField.get(null);
                fonts.put(defaultFontNameToOverride.toLowerCase(), customFontTypeface);
            } catch (Exception ex) {
                Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, ex);
            }
        }
    }
}
