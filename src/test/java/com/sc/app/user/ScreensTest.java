/*
 * Walks the drawer's other screens: history, winners, transactions, notices, rates, profile,
 * about, logout and the exit prompt. Several tests change the server's lists or endpoints mid-test
 * to check empty loads, error statuses and answers that arrive after a screen was left. The server
 * object is shared across tests, so a test that stops it must restart it on the same port.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import gamesapi.GameApiServer;

public class ScreensTest extends AppTest {

    @Test
    public void listScreensShowTheRowsTheServerComputed() {
        DrawerActivity home = login();
        open(home, R.id.nav_history);
        // Three seeded bids; row 1 is a bid on 13, shown with the balance before it.
        RecyclerView bids = rows(home, R.id.abgamesRecyclerHistory, 3);
        assertEquals("Bid: 13", text(row(bids, 1), R.id.numbers_text));
        assertEquals("Balance before: 1040", text(row(bids, 1), R.id.amount_his));

        open(home, R.id.nav_winners);
        // Winners shows two seeded wins, 90 and 1800, with the balance after the second one.
        RecyclerView wins = rows(home, R.id.abgamesRecyclerWinner, 2);
        assertEquals("Won: 90", text(row(wins, 0), R.id.numbers_text1));
        assertEquals("Won: 1800", text(row(wins, 1), R.id.numbers_text1));
        assertEquals("Balance after: 2820", text(row(wins, 1), R.id.amount_his1));

        open(home, R.id.nav_transaction);
        RecyclerView txns = rows(home, R.id.abgamesRecyclerTransaction, 1);
        assertEquals("Points added (gpay)\tUPI0001", text(row(txns, 0), R.id.game_type_his));

        // The notices list opens from the notif button, not from the drawer.
        home.findViewById(R.id.notif).performClick();
        RecyclerView notices = rows(home, R.id.rec_notif, 2);
        assertEquals("Withdrawals are paid within 24 hours.", text(row(notices, 0), R.id.title_notetv));
    }

    /** The shown screen's view made anew, as when it comes back from the back stack. */
    static void remakeView(DrawerActivity home) {
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.frame);
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once, which makes it load again.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
    }

    @Test
    public void aFalseRowShowsNoRowsUntilALaterLoad() {
        // Copies are taken first because clear empties the server's own lists.
        List<GameApiServer.Bid> bids = new ArrayList<>(server.state.bids);
        List<GameApiServer.Txn> txns = new ArrayList<>(server.state.transactions);
        server.state.bids.clear();
        server.state.transactions.clear();
        DrawerActivity home = login();
        open(home, R.id.nav_winners);
        settle();
        // With no rows, the list is given no adapter at all.
        assertNull(((RecyclerView) home.findViewById(R.id.abgamesRecyclerWinner)).getAdapter());
        server.state.bids.addAll(bids);
        // After the bids return, the rebuilt view must load them; history and transactions follow
        // the same pattern.
        remakeView(home);
        rows(home, R.id.abgamesRecyclerWinner, 2);

        server.state.bids.clear();
        open(home, R.id.nav_history);
        settle();
        assertNull(((RecyclerView) home.findViewById(R.id.abgamesRecyclerHistory)).getAdapter());
        server.state.bids.addAll(bids);
        remakeView(home);
        rows(home, R.id.abgamesRecyclerHistory, 3);

        open(home, R.id.nav_transaction);
        settle();
        server.state.transactions.addAll(txns);
        remakeView(home);
        rows(home, R.id.abgamesRecyclerTransaction, 1);
    }

    @Test
    public void listScreensTellAnErrorStatus() {
        DrawerActivity home = login();
        // One endpoint per screen is down, and each screen must report it without staying blocked.
        server.down = Set.of("getBidHistory", "doIWon", "getTransactions", "gameRate");
        for (int item : new int[]{R.id.nav_history, R.id.nav_winners, R.id.nav_transaction, R.id.nav_rate}) {
            open(home, item);
            showsErrorStatus();
        }
    }

    /** Opens each screen that loads something and leaves it before the answer comes. */
    static void leaveEachScreenAtOnce(DrawerActivity home) {
        for (int item : new int[]{R.id.nav_games, R.id.nav_enotice, R.id.nav_history, R.id.nav_winners,
                R.id.nav_transaction, R.id.nav_rate, R.id.nav_withdrawpoints, R.id.nav_addpoints, R.id.nav_profile}) {
            // Items are selected without idling the looper, so each screen is replaced before the
            // answer to its request comes.
            home.onNavigationItemSelected(new RoboMenuItem(item));
        }
        // About ends the pass because it loads nothing; settling then lets every late answer land,
        // and none may leave a progress dialog showing.
        open(home, R.id.nav_about);
        settle();
        assertFalse(blocked());
    }

    @Test
    public void answersAfterTheUserLeftAScreenCrashNothing() throws Exception {
        DrawerActivity home = login();
        leaveEachScreenAtOnce(home);
        // The second pass runs with the server stopped, so each request fails after its screen is
        // already gone.
        server.stop();
        try {
            leaveEachScreenAtOnce(home);
        } finally {
            // Restarted in finally because the server is static and created only once, so later
            // tests need it listening again.
            server.start(Integer.parseInt(System.getProperty("api.port")));
        }
    }

    @Test
    public void ratesShowTheSeededValues() {
        DrawerActivity home = login();
        open(home, R.id.nav_rate);
        RecyclerView rates = rows(home, R.id.kgamesRateRecycler, 5);
        assertEquals("100 -> 195", text(home.getWindow().getDecorView(), R.id.textView11));
        assertEquals("Single Digit", text(row(rates, 0), R.id.textViewgname));
        assertEquals("10 -> 90", text(row(rates, 0), R.id.textViewgrate));
    }

    @Test
    public void profileShowsTheUsersOwnDetails() {
        DrawerActivity home = login();
        open(home, R.id.nav_profile);
        // Waits for the profile's answer to fill the name before reading the fields.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.name).length() > 0);
        assertEquals("Name: Demo Player", text(home.getWindow().getDecorView(), R.id.name));
        assertEquals("Email: demo@example.com", text(home.getWindow().getDecorView(), R.id.user_email));
        assertEquals("Wallet: 1000", text(home.getWindow().getDecorView(), R.id.wallet_amount));
    }

    @Test
    public void aboutShowsTheAboutText() {
        DrawerActivity home = login();
        open(home, R.id.nav_about);
        ViewGroup about = (ViewGroup) ((ViewGroup) home.findViewById(R.id.frame)).getChildAt(0);
        assertEquals(home.getString(R.string.slogan), ((TextView) about.getChildAt(0)).getText().toString());
    }

    @Test
    public void logOutReturnsToLogin() {
        DrawerActivity home = login();
        // Logging out starts Login and finishes the home screen.
        open(home, R.id.nav_logOut);
        assertEquals(Login.class.getName(), started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        DrawerActivity home = login();
        // The first back press only asks: card_otime closes the prompt and keeps the home screen,
        // while card_ctime on a second prompt finishes it.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", text(exit.getWindow().getDecorView(), R.id.card_title));
        exit.findViewById(R.id.card_otime).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.card_ctime).performClick();
        assertTrue(home.isFinishing());
    }
}
