/*
 * Plays the games flow from the home screen: the seeded games list, the bid screens reached
 * through a game's sub-game cards, wallet deductions and the bid history, and how the screens
 * react to error statuses, a shifted server clock and a closed session. openBids, bid and submit
 * chain together: a game row opens the select screen, a card opens the bid screen, entries are
 * added one at a time and then sent through a confirmation dialog.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.fragments.GamesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;

import gamesapi.GameApiServer;

public class GamesTest extends AppTest {

    /** From the home screen's row for the game to the bid screen of its sub-game card. */
    static SetGamePoint openBids(DrawerActivity home, int game, int card) {
        // The three seeded games must be listed before a row can be clicked.
        RecyclerView games = rows(home, R.id.abgamesRecycler, 3);
        row(games, game).findViewById(R.id.playnow).performClick();
        SelectKgGameActivity select = start(SelectKgGameActivity.class, next(home));
        // The wallet balance filling in shows the select screen has had its answer before a card
        // is pressed.
        waitFor(() -> ((TextView) select.findViewById(R.id.wallet_balance)).length() > 0);
        click(select, card);
        return start(SetGamePoint.class, next(select));
    }

    static void bid(SetGamePoint bids, String entry, String points) {
        type(bids, R.id.editText_digit, entry);
        type(bids, R.id.editText_points, points);
        click(bids, R.id.btn_add);
    }

    static void submit(SetGamePoint bids) {
        click(bids, R.id.btn_submit);
        // Submit opens a confirmation dialog; its save button sends the bids, and the wait ends on
        // the toast that confirms them.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        waitFor(() -> toast() != null && toast().startsWith("Bids placed"));
    }

    @Test
    public void homeShowsTheSeededGamesWalletAndNumber() {
        DrawerActivity home = login();
        // Rows show the seeded values: the first game's result and closed status, and the third
        // game's opening time.
        assertEquals("1000", ((TextView) home.findViewById(R.id.all_wallet)).getText().toString());
        RecyclerView games = rows(home, R.id.abgamesRecycler, 3);
        assertEquals("Morning Star", text(row(games, 0), R.id.game_title));
        assertEquals("128-13-337", text(row(games, 0), R.id.tvResult));
        assertEquals("Closed for today", text(row(games, 0), R.id.game_status));
        assertEquals("Open: 11:58 PM", text(row(games, 2), R.id.openTime));
        TextView number = home.findViewById(R.id.tv_wappnum);
        waitFor(() -> number.length() > 0);
        assertEquals("919800000001", number.getText().toString());
        // Tapping the number starts a view intent whose data carries that number and a greeting.
        number.performClick();
        assertEquals("https://wa.me/919800000001?text=%20Hi%20Mr%20Admin", started(home).getDataString());
    }

    @Test
    public void pullingToRefreshTwiceListsEachGameOnce() {
        DrawerActivity home = login();
        rows(home, R.id.abgamesRecycler, 3);
        GamesFragment games = (GamesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Two refreshes back to back: once both answers land, the list must still hold three rows
        // rather than six.
        games.onRefresh();
        games.onRefresh();
        settle();
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.abgamesRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void homeAndGameScreensTellAnErrorStatus() {
        DrawerActivity home = login();
        row(rows(home, R.id.abgamesRecycler, 3), 2).findViewById(R.id.playnow).performClick();
        Intent select = next(home);
        // The select screen's intent is taken while the server is up; only then are four endpoints
        // taken down, so the select screen's load fails.
        server.down = Set.of("userBal", "getAdmin", "timeCheck", "getKsStaus");
        start(SelectKgGameActivity.class, select);
        showsErrorStatus();

        // Switching away and back reloads the games screen, which now meets the same error status.
        open(home, R.id.nav_rate);
        open(home, R.id.nav_games);
        showsErrorStatus();
        // Later answers must not leave a progress dialog behind.
        settle();
        assertFalse(blocked());
    }

    @Test
    public void aWrongDeviceTimeBringsTheTimeErrorAlert() {
        // The server's clock runs three hours ahead of the device, which the app reports with an
        // alert after login.
        server.clock = Clock.offset(Clock.system(GameApiServer.ZONE), Duration.ofHours(3));
        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please check mobile time", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bidsAreDeductedFromTheWalletAndListedInTheHistory() {
        DrawerActivity home = login();
        // Worked wallet on the third game: 10 on a single digit and 20 on a single pana leave 1000
        // - 10 - 20 = 970, and the odd/even total of 25 then leaves 970 - 25 = 945.
        SetGamePoint single = openBids(home, 2, R.id.single_card);
        bid(single, "5", "10");
        submit(single);
        SetGamePoint pana = openBids(home, 2, R.id.single_pana);
        bid(pana, "128", "20");
        submit(pana);
        SetGamePoint oddEven = openBids(home, 2, R.id.oe);
        type(oddEven, R.id.editText_points, "5");
        click(oddEven, R.id.btn_add);
        // Points of 5 giving a total of 25 means the odd/even add creates five entries.
        assertEquals("Total: 25", text(oddEven.getWindow().getDecorView(), R.id.total_game_amount));
        submit(oddEven);
        waitFor(() -> "945".equals(text(oddEven.getWindow().getDecorView(), R.id.wallet_balance_setGamept)));

        open(home, R.id.nav_history);
        // Three seeded bids plus one single, one pana and five odd/even entries make ten rows; row
        // 4 is the pana bid, recorded with the 970 left after it.
        RecyclerView history = rows(home, R.id.abgamesRecyclerHistory, 10);
        assertEquals("Bid: 128", text(row(history, 4), R.id.numbers_text));
        assertEquals("Game Type: Single Pana (open)", text(row(history, 4), R.id.game_type_his));
        assertEquals("Balance after: 970", text(row(history, 4), R.id.amount_his1));
    }

    @Test
    public void invalidEntriesAndTotalsAboveTheWalletAreRefused() {
        DrawerActivity home = login();
        SetGamePoint single = openBids(home, 2, R.id.single_card);
        // "12" is not a single digit and 0 points are refused; each sets a field error and adds
        // nothing.
        bid(single, "12", "10");
        assertEquals("Enter a valid Single Digit", ((TextView) single.findViewById(R.id.editText_digit)).getError().toString());
        bid(single, "1", "0");
        assertEquals("Enter points above 0", ((TextView) single.findViewById(R.id.editText_points)).getError().toString());
        // 600 fits the 1000 wallet, but a second 600 would make 1200, so it is refused and the
        // count stays at one.
        bid(single, "1", "600");
        bid(single, "2", "600");
        assertEquals("Insufficient wallet balance", toast());
        assertEquals("Bids: 1", text(single.getWindow().getDecorView(), R.id.no_of_game));
        RecyclerView list = single.findViewById(R.id.game_list);
        row(list, 0).findViewById(R.id.delete_data).performClick();
        assertEquals("Bids: 0", text(single.getWindow().getDecorView(), R.id.no_of_game));
    }

    @Test
    public void jodiCardsAreRefusedOnceTheOpenSessionIsOver() {
        DrawerActivity home = login();
        RecyclerView games = rows(home, R.id.abgamesRecycler, 3);
        // The first game is closed, so its button starts nothing.
        row(games, 0).findViewById(R.id.playnow).performClick();
        assertNull("a closed game opens nothing", started(home));
        row(games, 1).findViewById(R.id.playnow).performClick();
        Intent intent = next(home);
        // The second game's intent carries gmtype "jd"; on its select screen the Jodi card is
        // refused with a toast, while the single card opens a bid screen with rb_flex checked and
        // rb_coldfusion disabled.
        assertEquals("jd", intent.getStringExtra("gmtype"));
        SelectKgGameActivity select = start(SelectKgGameActivity.class, intent);
        click(select, R.id.jodi_digits_card);
        assertEquals("Close game is not allowed for Jodi", toast());
        assertNull(started(select));
        click(select, R.id.single_card);
        SetGamePoint close = start(SetGamePoint.class, next(select));
        assertTrue(((android.widget.RadioButton) close.findViewById(R.id.rb_flex)).isChecked());
        assertTrue(!close.findViewById(R.id.rb_coldfusion).isEnabled());
    }
}
