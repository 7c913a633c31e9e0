package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

    @Test
    public void listScreensShowTheRowsTheServerComputed() {
        DrawerActivity home = login();
        open(home, R.id.nav_history);
        RecyclerView bids = rows(home, R.id.abgamesRecyclerHistory, 3);
        assertEquals("Bid: 13", text(row(bids, 1), R.id.numbers_text));
        assertEquals("Balance before: 1040", text(row(bids, 1), R.id.amount_his));

        open(home, R.id.nav_winners);
        RecyclerView wins = rows(home, R.id.abgamesRecyclerWinner, 2);
        assertEquals("Won: 90", text(row(wins, 0), R.id.numbers_text1));
        assertEquals("Won: 1800", text(row(wins, 1), R.id.numbers_text1));
        assertEquals("Balance after: 2820", text(row(wins, 1), R.id.amount_his1));

        open(home, R.id.nav_transaction);
        RecyclerView txns = rows(home, R.id.abgamesRecyclerTransaction, 1);
        assertEquals("Points added (gpay)\tUPI0001", text(row(txns, 0), R.id.game_type_his));

        home.findViewById(R.id.notif).performClick();
        RecyclerView notices = rows(home, R.id.rec_notif, 2);
        assertEquals("Withdrawals are paid within 24 hours.", text(row(notices, 0), R.id.title_notetv));
    }

    @Test
    public void aFalseRowShowsNoRows() {
        server.state.bids.clear();
        DrawerActivity home = login();
        open(home, R.id.nav_winners);
        settle();
        assertNull(((RecyclerView) home.findViewById(R.id.abgamesRecyclerWinner)).getAdapter());
        open(home, R.id.nav_history);
        settle();
        assertNull(((RecyclerView) home.findViewById(R.id.abgamesRecyclerHistory)).getAdapter());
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
        open(home, R.id.nav_logOut);
        assertEquals(Login.class.getName(), started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        DrawerActivity home = login();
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
