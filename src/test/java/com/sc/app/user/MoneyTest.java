/*
 * Covers the wallet screens reached from the home drawer: saving bank details, withdrawing points
 * and adding points through a payment app. Withdrawals need saved bank details first, so those
 * tests call saveBank and wait for the bank name the server looks up from the IFSC code before
 * they withdraw. Each money change is checked by reopening the games screen and reading the wallet
 * shown there.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

public class MoneyTest extends AppTest {

    /** Fills the bank form (method: spinner position, 0 = none) and presses Save. */
    static void saveBank(DrawerActivity home, String ifsc, int method) {
        // Save is pressed once before typing, since on a saved form that press unlocks the fields,
        // and once more after typing to send the form.
        open(home, R.id.nav_bank);
        click(home, R.id.button_save_ac);
        type(home, R.id.editText_ahna, "Demo Player");
        type(home, R.id.editText_account_no, "123456789012");
        type(home, R.id.editText_ifsc, ifsc);
        ((Spinner) home.findViewById(R.id.spinner_bank)).setSelection(method);
        type(home, R.id.editText_gpay, "9876543210");
        click(home, R.id.button_save_ac);
    }

    static String wallet(DrawerActivity home) {
        // Reopening the games screen reloads the balance, and settle lets that answer land before
        // the text is read.
        open(home, R.id.nav_games);
        settle();
        return text(home.getWindow().getDecorView(), R.id.all_wallet);
    }

    @Test
    public void savedBankDetailsShowAndKeepTheBankName() {
        DrawerActivity home = login();
        saveBank(home, "SBIN0001234", 1);
        // The bank name comes from the server's answer for the IFSC code, not from the form.
        waitFor(() -> "State Bank of India".equals(text(home.getWindow().getDecorView(), R.id.ifscBank)));
        click(home, R.id.button_save_ac);
        assertTrue("Edit unlocks the saved form", home.findViewById(R.id.editText_ahna).isEnabled());
        open(home, R.id.nav_games);
        // Leaving and reopening the bank screen must still show the name and the number saved
        // earlier.
        open(home, R.id.nav_bank);
        assertEquals("State Bank of India", text(home.getWindow().getDecorView(), R.id.ifscBank));
        assertEquals("9876543210", text(home.getWindow().getDecorView(), R.id.editText_gpay));
    }

    @Test
    public void bankFormRefusesBadInput() {
        DrawerActivity home = login();
        saveBank(home, "SBIN12", 1);
        // A malformed IFSC is refused by toast after the answer arrives; a missing UPI choice is
        // refused at once, with no wait.
        waitFor(() -> "Invalid IFSC code".equals(toast()));

        saveBank(home, "SBIN0001234", 0);
        assertEquals("Please select any one UPI ID", toast());

        open(home, R.id.nav_bank);
        click(home, R.id.button_save_ac);
        // Reopening the screen and pressing Save alone shows the name field's error.
        assertEquals("Enter account holder name", ((EditText) home.findViewById(R.id.editText_ahna)).getError().toString());
    }

    static void withdraw(DrawerActivity home, String amount) {
        open(home, R.id.nav_withdrawpoints);
        // Settling first lets the screen load the minimum amount and the balance before the amount
        // is typed.
        settle();
        type(home, R.id.et_add_moneywallet, amount);
        click(home, R.id.btn_withdrawMoney);
    }

    @Test
    public void aWithdrawalAtTheMinimumIsConfirmedDeductedAndListed() {
        DrawerActivity home = login();
        saveBank(home, "HDFC0000001", 1);
        waitFor(() -> "HDFC Bank".equals(text(home.getWindow().getDecorView(), R.id.ifscBank)));
        withdraw(home, "500");
        // Withdrawing 500 opens a confirmation; its card_otime button sends the request, and the
        // cleared amount field marks that the request went through.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_otime) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_otime).performClick();
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.et_add_moneywallet).isEmpty());
        // 1000 - 500 leaves 500.
        assertEquals("500", wallet(home));
        open(home, R.id.nav_transaction);
        // One seeded transaction plus the new withdrawal make two rows.
        RecyclerView txns = rows(home, R.id.abgamesRecyclerTransaction, 2);
        assertEquals("Amount: 500", text(row(txns, 1), R.id.numbers_text1));
        assertEquals("Withdrawal request\tgp:9876543210", text(row(txns, 1), R.id.game_type_his));
    }

    @Test
    public void withdrawalsBelowTheMinimumOrWithoutBankDetailsAreRefused() {
        DrawerActivity home = login();
        // Without bank details, 600 is refused by toast before any amount check.
        withdraw(home, "600");
        assertEquals("Enter Bank details", toast());

        saveBank(home, "HDFC0000001", 1);
        waitFor(() -> "HDFC Bank".equals(text(home.getWindow().getDecorView(), R.id.ifscBank)));
        // 499 is below the 500 minimum, so the field error is set and the wallet keeps 1000.
        withdraw(home, "499");
        assertEquals("Enter amount greater than 500", ((EditText) home.findViewById(R.id.et_add_moneywallet)).getError().toString());
        assertEquals("1000", wallet(home));
    }

    @Test
    public void withdrawalsTellAnErrorStatusAndSendNothingWithoutTheMinimum() {
        DrawerActivity home = login();
        saveBank(home, "HDFC0000001", 1);
        waitFor(() -> "HDFC Bank".equals(text(home.getWindow().getDecorView(), R.id.ifscBank)));
        // Each step takes down one endpoint: without the minimum limit nothing is sent; with the
        // balance endpoint down the screen reports the error status; with the request endpoint
        // down the error comes after the confirmation, and the wallet stays at 1000.
        server.down = Set.of("withLimit");
        withdraw(home, "600");
        assertEquals("Minimum amount not loaded, please try again", toast());

        server.down = Set.of("userBal");
        withdraw(home, "500");
        showsErrorStatus();

        server.down = Set.of("sendwReq");
        withdraw(home, "500");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_otime) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_otime).performClick();
        showsErrorStatus();
        assertEquals("1000", wallet(home));
    }

    /** Asks to pay 100 points through GPay: the UPI intent the fragment starts. */
    static Intent payWithGPay(DrawerActivity home) {
        open(home, R.id.nav_addpoints);
        settle();
        type(home, R.id.editText_points, "100");
        click(home, R.id.btn_addMoneygp);
        // The click must start a UPI pay intent aimed at the payment app's package, with the payee
        // address in its data.
        Intent upi = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.getPackage());
        assertTrue(upi.getDataString().startsWith("upi://pay?pa=lotus.gpay%40okaxis"));
        return upi;
    }

    @Test
    public void addingPointsCreditsOnlyAPaidPayment() {
        DrawerActivity home = login();
        Intent upi = payWithGPay(home);
        // A cancelled result credits nothing.
        shadowOf(home).receiveResult(upi, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled", toast());
        assertEquals("1000", wallet(home));

        upi = payWithGPay(home);
        // Only a result reporting success credits the 100 points: 1000 + 100 = 1100.
        shadowOf(home).receiveResult(upi, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=AXB12345&responseCode=00&Status=SUCCESS&txnRef=R1"));
        waitFor(() -> "Points added: 100".equals(toast()));
        assertEquals("1100", wallet(home));
    }

    @Test
    public void addingPointsAboveTheAppsLimitIsRefused() {
        DrawerActivity home = login();
        open(home, R.id.nav_addpoints);
        settle();
        // Drains the intents started earlier, so the final check sees only what this click starts.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
        }
        type(home, R.id.editText_points, "2500");
        click(home, R.id.btn_addMoneyptm);
        // 2500 is above the 2000 allowed through this button, so a field error is set and no
        // payment intent starts.
        assertEquals("Maximum 2000 through Paytm", ((EditText) home.findViewById(R.id.editText_points)).getError().toString());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
