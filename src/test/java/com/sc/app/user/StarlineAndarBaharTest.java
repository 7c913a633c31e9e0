/*
 * Walks the Starline and Andar Bahar flows from the logged-in home screen: listing slots, placing
 * bids and seeing them in the wallet and history, refusing a stake above the wallet, failing
 * endpoints and a slot's result page. openList, playAndarBahar and stake chain clicks so that each
 * screen is built from the Intent the previous one started. Names, results, statuses, balances and
 * ids are those of the seeded server state and change with it.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Set;

public class StarlineAndarBaharTest extends AppTest {

    /** From the home screen's Starline ("tvjackpot") or Andar Bahar ("tvab") entry to its list. */
    static ABActivity openList(int entry) {
        DrawerActivity home = login();
        // Clicks again on each poll until an activity start is recorded, then next(home) takes
        // that Intent.
        waitFor(() -> {
            home.findViewById(entry).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        return start(ABActivity.class, next(home));
    }

    @Test
    public void bothListsShowTheSeededSlotsWithTheirStatus() {
        ABActivity starline = openList(R.id.tvjackpot);
        assertEquals("919800000001", starline.getIntent().getStringExtra("wap"));
        RecyclerView slots = rows(starline, R.id.abgamesRecycler, 2);
        assertEquals("12:00 AM", text(row(slots, 0), R.id.title_gn));
        assertEquals("128-1", text(row(slots, 0), R.id.game_result));
        assertEquals("Game is closed for today", text(row(slots, 0), R.id.game_status));
        assertEquals("Game is running for today", text(row(slots, 1), R.id.game_status));

        ABActivity andarBahar = openList(R.id.tvab);
        slots = rows(andarBahar, R.id.abgamesRecycler, 2);
        assertEquals("11:59 PM", text(row(slots, 1), R.id.title_gn));
        assertEquals("Game is running for today", text(row(slots, 1), R.id.game_status));
    }

    @Test
    public void anOpenStarlineSlotTakesASingleDigitBid() {
        ABActivity starline = openList(R.id.tvjackpot);
        // Row 1 is the slot still open; row 0 is closed for today and, as
        // aSlotPastItsTimeOpensNothing shows, starts nothing.
        row(rows(starline, R.id.abgamesRecycler, 2), 1).findViewById(R.id.playnow).performClick();
        SelectKsGameActivity select = start(SelectKsGameActivity.class, next(starline));
        // Waits for the wallet label to read 1000 before choosing the single-digit game, so the
        // balance after the bid can be checked against it.
        waitFor(() -> text(select.getWindow().getDecorView(), R.id.wallet_balanceks).equals("1000"));
        click(select, R.id.single_cardks);
        SetGamePoint bids = start(SetGamePoint.class, next(select));
        type(bids, R.id.editText_digit, "7");
        type(bids, R.id.editText_points, "10");
        click(bids, R.id.btn_add);
        click(bids, R.id.btn_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // Ten points on digit 7 taken from 1000 must leave 990 once the submit is confirmed in the
        // dialog.
        waitFor(() -> "990".equals(text(bids.getWindow().getDecorView(), R.id.wallet_balance_setGamept)));

        DrawerActivity home = login();
        open(home, R.id.nav_history);
        // The history list holds four rows, and the new Starline bid is the last of them.
        RecyclerView history = rows(home, R.id.abgamesRecyclerHistory, 4);
        assertEquals("Game ID: 102", text(row(history, 3), R.id.tvgametime));
        assertEquals("Bid: 7", text(row(history, 3), R.id.numbers_text));
    }

    static PlayGamesActivity playAndarBahar() {
        ABActivity andarBahar = openList(R.id.tvab);
        row(rows(andarBahar, R.id.abgamesRecycler, 2), 1).findViewById(R.id.playnow).performClick();
        return start(PlayGamesActivity.class, next(andarBahar));
    }

    static void stake(PlayGamesActivity play, String points) {
        click(play, R.id.carda);
        type(play, R.id.etGameInput, points);
        click(play, R.id.buttonAddPts);
        // Each stake picks the carda side, types the points and confirms with the dialog's
        // card_otime button.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_otime).performClick();
    }

    @Test
    public void anAndarBaharBidIsDeductedAndOneAboveTheWalletRefused() {
        PlayGamesActivity play = playAndarBahar();
        stake(play, "100");
        // An emptied input shows the 100-point stake went through. The 5000 stake is above what
        // remains, so it must end in the toast.
        waitFor(() -> text(play.getWindow().getDecorView(), R.id.etGameInput).isEmpty());
        stake(play, "5000");
        waitFor(() -> "Insufficient balance".equals(toast()));

        ABActivity again = openList(R.id.tvab);
        // Reopening the list reads the wallet again: 900 is the starting 1000 less the accepted
        // 100, so the refused stake took nothing.
        waitFor(() -> "900".equals(text(again.getWindow().getDecorView(), R.id.aball_wallet)));
    }

    @Test
    public void anOpenSlotPlaysWithAnotherLanguagesAmPmMarkers() {
        Locale locale = Locale.getDefault();
        // Under Tamil's AM/PM markers the open slot must still start PlayGamesActivity with a
        // gmpos extra. The default locale is restored in finally so that later tests keep theirs.
        Locale.setDefault(Locale.forLanguageTag("ta-IN"));
        try {
            assertNotNull(playAndarBahar().getIntent().getStringExtra("gmpos"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void starlineAndAndarBaharTellAnErrorStatus() {
        ABActivity starline = openList(R.id.tvjackpot);
        row(rows(starline, R.id.abgamesRecycler, 2), 1).findViewById(R.id.playnow).performClick();
        // The Starline select Intent is taken before playAB and userBal start failing and is
        // started afterwards, so SelectKsGameActivity loads while they fail.
        Intent select = next(starline);
        PlayGamesActivity play = playAndarBahar();
        server.down = Set.of("playAB", "userBal");
        stake(play, "100");
        showsErrorStatus();
        start(SelectKsGameActivity.class, select);
        showsErrorStatus();
    }

    @Test
    public void aSlotPastItsTimeOpensNothing() {
        ABActivity starline = openList(R.id.tvjackpot);
        row(rows(starline, R.id.abgamesRecycler, 2), 0).findViewById(R.id.playnow).performClick();
        assertNull(started(starline));
    }

    @Test
    public void aRowsInfoLoadsTheResultPage() {
        ABActivity starline = openList(R.id.tvjackpot);
        row(rows(starline, R.id.abgamesRecycler, 2), 0).findViewById(R.id.tv_info).performClick();
        Intent intent = next(starline);
        ResultShowActivity result = start(ResultShowActivity.class, intent);
        WebView web = result.findViewById(R.id.webViewResult);
        // The WebView must load the resurl extra unchanged, and that extra must be the Starline
        // results page.
        assertEquals(intent.getStringExtra("resurl"), shadowOf(web).getLastLoadedUrl());
        assertEquals("https://results.example/results/star.php", intent.getStringExtra("resurl"));
    }
}
