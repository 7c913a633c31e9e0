package com.sc.app.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.Set;
import java.util.function.BooleanSupplier;

import gamesapi.GameApiServer;

/** Runs the app under Robolectric against the game API stand-in, fresh from its seed each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The seeded player's number and password; login() and several tests expect the seed to hold
     * exactly these.
     */
    static final String MOB = "9876543210";
    static final String PASS = "demo123";
    /** What the app tells for an answer with an error status (the stand-in's endpoints that are down). */
    static final String ERROR_STATUS = "HTTP 404 Not Found";
    static GameApiServer server;

    @Before
    public void startServer() throws Exception {
        // The seed is read again before each test, so bids, passwords and balances changed by one
        // test never reach the next.
        GameApiServer.State seed = GameApiServer.seed(Path.of("stubs/gamesapi/seed.json"));
        // The server is static: it is started once per test JVM on the api.port port and reused,
        // and only its state, down endpoints and clock are reset here.
        if (server == null) {
            server = new GameApiServer(seed);
            server.start(Integer.parseInt(System.getProperty("api.port")));
        }
        server.state = seed;
        server.down = Set.of();
        // Undoes a clock that a test offset.
        server.clock = java.time.Clock.system(GameApiServer.ZONE);
    }

    /** Runs the main looper until the condition holds: the app's answers arrive from the server. */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second limit. The main looper is idled before each check so that answers already
        // posted by the network side are handled.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so one that already holds never times
            // out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending server answers land (for checks that something did not happen). */
    static void settle() {
        // A fixed 500 ms with no condition: a check that something did not happen only covers
        // answers that arrive within this window.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while a progress dialog still blocks a screen. */
    static boolean blocked() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Waits for the toast of an answer with an error status; no screen is left blocked. */
    static void showsErrorStatus() {
        waitFor(() -> ERROR_STATUS.equals(toast()));
        assertFalse(blocked());
        // Clears the toast so the next wait needs a new one and cannot match this one.
        ShadowToast.reset();
    }

    /** The screen the given one starts next, once the server's answer has let it. */
    static Intent next(Activity a) {
        // The one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(a)) != null);
        return next[0];
    }

    /** Opens a drawer entry on the home screen. */
    static void open(DrawerActivity home, int item) {
        // Calls the drawer listener directly instead of clicking a view; the idle then runs the
        // fragment change.
        home.onNavigationItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
    }

    /** The activity the given one started last, or null. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a list as the screen shows it, the list laid out tall enough for every row. */
    static View row(RecyclerView list, int i) {
        // Exactly 1080 by 40000 px, so every row gets laid out; findViewByPosition returns null
        // for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's rows once the server's answer has filled it. */
    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = a.findViewById(id)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == count);
        return list[0];
    }

    /** Logs in through the Login screen: the screen it opens, or null when it shows a popup. */
    static Intent tryLogin(String mob, String pass) {
        Login login = start(Login.class);
        type(login, R.id.mobile_num, mob);
        type(login, R.id.user_password, pass);
        click(login, R.id.btn_login);
        Intent[] next = new Intent[1];
        // Stops either on a started screen or on an AlertDialog; in the second case next[0] stays
        // null.
        waitFor(() -> (next[0] = started(login)) != null || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return next[0];
    }

    /** Logs the seeded player in and opens the home screen. */
    static DrawerActivity login() {
        DrawerActivity home = start(DrawerActivity.class, tryLogin(MOB, PASS));
        // Home counts as ready only once the wallet text from its first answer is shown.
        waitFor(() -> ((TextView) home.findViewById(R.id.all_wallet)).length() > 0);
        return home;
    }
}
