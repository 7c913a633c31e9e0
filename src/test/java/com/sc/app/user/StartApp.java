/*
 * Starts the app from its manifest launcher under Robolectric and prints where it lands. It
 * resolves the package's launch Intent, builds and sets up that activity, then polls until it
 * either starts another activity or shows a dialog. A started Intent prints its short class name;
 * otherwise the latest dialog's title and two button labels are printed. The address shown is read
 * from the api.base system property.
 */
package com.sc.app.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): brings up the game API stand-in on 127.0.0.1, launches the
 * manifest's launcher activity against it under Robolectric and prints the screen it reaches.
 */
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sc.app.user");
        // The launcher class is loaded by the name in the Intent's component, which is why the
        // cast is unchecked.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " against " + System.getProperty("api.base"));
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        Intent next = started(first);
        if (next != null) {
            System.out.println("Now showing " + next.getComponent().getShortClassName());
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Now showing a dialog: " + ((TextView) dialog.findViewById(R.id.card_title)).getText()
                    + " [" + ((TextView) dialog.findViewById(R.id.card_otime)).getText()
                    + "] [" + ((TextView) dialog.findViewById(R.id.card_ctime)).getText() + "]");
        }
    }
}
