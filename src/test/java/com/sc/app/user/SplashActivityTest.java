/*
 * Drives SplashActivity through its three outcomes against the server field's endpoints. A
 * matching version moves on to Login. A failing checkVer shows the error status and starts
 * nothing. A higher server version opens the update dialog, and its Exit choice finishes the
 * splash.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

public class SplashActivityTest extends AppTest {

    @Test
    public void reachesLoginWhenTheAppIsUpToDate() {
        SplashActivity splash = start(SplashActivity.class);
        Intent[] next = new Intent[1];
        // Polls until the splash starts another activity. The Intent is kept in a one-element
        // array because the lambda can only write through an effectively final variable.
        waitFor(() -> (next[0] = started(splash)) != null);
        assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anErrorStatusIsToldAndTheSplashStays() {
        server.down = Set.of("checkVer");
        SplashActivity splash = start(SplashActivity.class);
        showsErrorStatus();
        assertNull(started(splash));
    }

    @Test
    public void showsTheUpdateDialogWhenTheServerHasANewerVersion() {
        server.state.version = 6;
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.card_otime)).getText().toString());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.card_ctime)).getText().toString());
        dialog.findViewById(R.id.card_ctime).performClick();
        assertTrue(splash.isFinishing());
    }
}
