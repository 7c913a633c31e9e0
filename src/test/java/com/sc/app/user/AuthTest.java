/*
 * Drives the sign-in screens end to end against the game API server: login, registration with a
 * texted code, password reset, and each form's own checks. Registration and reset both pass
 * through the OTP screen, and the tests read its code back from the SMS log line the server
 * writes. Each test starts again from the seeded state, so the seeded number is always registered
 * and the new number never is.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthTest extends AppTest {
    /**
     * Not in the seed, so it can register; a registration made with it lasts only until the next
     * test reseeds the server.
     */
    static final String NEW_MOB = "9123456780";

    /** The code the sign-in stand-in texted to the number, read where the SMS lands. */
    static String textedCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        // Takes the latest SMS log line and pulls out the six digits found between ": " and the
        // next space, so a message containing ": 123456 " yields 123456.
        Matcher m = Pattern.compile(": (\\d{6}) ").matcher(sms.get(sms.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Fills every registration field with valid values, ticks the terms box and presses Register;
     * the caller waits for the outcome itself, either through next or through a toast.
     */
    static RegistrationActivity fillRegistration(String mob) {
        RegistrationActivity reg = start(RegistrationActivity.class);
        type(reg, R.id.editText_digit, "New Player");
        type(reg, R.id.mobile_user, mob);
        type(reg, R.id.user_email, "new@example.com");
        type(reg, R.id.user_password, "secret1");
        ((CheckBox) reg.findViewById(R.id.terms_checkbox)).setChecked(true);
        click(reg, R.id.btn_register);
        return reg;
    }

    /** Types the code on the OTP screen and answers the screen it opens, or null. */
    static Intent verify(Intent otpIntent, String code) {
        OTPActivity otp = start(OTPActivity.class, otpIntent);
        type(otp, R.id.otp_text, code);
        click(otp, R.id.verify);
        Intent[] next = new Intent[1];
        // Either outcome ends the wait: a started screen means the code was accepted, and the
        // "Invalid Code" toast means it was refused, in which case null is returned.
        waitFor(() -> (next[0] = started(otp)) != null || "Invalid Code".equals(toast()));
        return next[0];
    }

    @Test
    public void logsInWithTheRightPasswordOnly() {
        // A right password opens the home screen; a Login screen opened afterwards shows the
        // number again but leaves the password field empty.
        assertEquals(DrawerActivity.class.getName(), tryLogin(MOB, PASS).getComponent().getClassName());
        Login again = start(Login.class);
        assertEquals(MOB, text(again.getWindow().getDecorView(), R.id.mobile_num));
        assertEquals("the password is not kept", "", text(again.getWindow().getDecorView(), R.id.user_password));
        // A wrong password starts no screen, so tryLogin returns null once the alert appears, and
        // the alert's title carries the refusal.
        assertNull(tryLogin(MOB, "wrong"));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.card_title);
        assertEquals("Invalid mobile number or password", title.getText().toString());
    }

    @Test
    public void registersANewNumberWithTheTextedCode() {
        // Registration leads to the OTP screen, and the right code there leads back to Login,
        // after which the new number and its password sign in.
        Intent otp = next(fillRegistration(NEW_MOB));
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        Intent login = verify(otp, textedCode());
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(DrawerActivity.class.getName(), tryLogin(NEW_MOB, "secret1").getComponent().getClassName());
    }

    @Test
    public void anErrorStatusIsToldOnEachSignInStep() {
        // The OTP intent is fetched while the server still answers; only then are three endpoints
        // taken down, so each later step meets an error status and must leave no progress dialog
        // showing.
        Intent otpIntent = next(fillRegistration(NEW_MOB));
        server.down = Set.of("registerUser", "checkUser", "userLogin");
        OTPActivity otp = start(OTPActivity.class, otpIntent);
        type(otp, R.id.otp_text, textedCode());
        click(otp, R.id.verify);
        showsErrorStatus();

        fillRegistration(NEW_MOB);
        showsErrorStatus();

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.getnumber, MOB);
        click(forgot, R.id.forgot_otp);
        showsErrorStatus();

        Login login = start(Login.class);
        type(login, R.id.mobile_num, MOB);
        type(login, R.id.user_password, PASS);
        click(login, R.id.btn_login);
        showsErrorStatus();
        // Besides the toast, a failed login must not move on to any screen.
        assertNull(started(login));
    }

    @Test
    public void aWrongCodeSaysInvalidCode() {
        Intent otp = next(fillRegistration(NEW_MOB));
        String code = textedCode();
        // Any code other than the texted one is wrong; choosing 111111 when the texted code
        // happens to be 000000 keeps the two different.
        assertNull(verify(otp, code.equals("000000") ? "111111" : "000000"));
        assertEquals("Invalid Code", toast());
        // A failed verification leaves the number unregistered, so its password does not sign in.
        assertNull(tryLogin(NEW_MOB, "secret1"));
    }

    @Test
    public void aRegisteredNumberIsRefusedWithTheServersMessage() {
        // The seeded number is already taken, and the toast repeats the server's own message.
        fillRegistration(MOB);
        waitFor(() -> toast() != null);
        assertEquals("Mobile number already registered", toast());
    }

    @Test
    public void forgotPasswordChangesThePasswordWithTheTextedCode() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.getnumber, MOB);
        click(forgot, R.id.forgot_otp);
        // The reset path runs Forgot Password, then OTP, then Confirm Password, each screen
        // started from the intent the previous one produced.
        Intent conf = verify(next(forgot), textedCode());
        ConfPasswordActivity change = start(ConfPasswordActivity.class, conf);
        type(change, R.id.new_password, "fresh99");
        type(change, R.id.confirm_password, "fresh99");
        click(change, R.id.changePassword);
        assertEquals(Login.class.getName(), next(change).getComponent().getClassName());
        // After the change only the new password signs in.
        assertNull(tryLogin(MOB, PASS));
        assertEquals(DrawerActivity.class.getName(), tryLogin(MOB, "fresh99").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownNumber() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.getnumber, NEW_MOB);
        click(forgot, R.id.forgot_otp);
        waitFor(() -> toast() != null);
        assertEquals("Mobile number is not registered", toast());
    }

    @Test
    public void confirmPasswordMustMatch() {
        // Starts the screen directly with the rmob extra, skipping the OTP step.
        Intent intent = new Intent().putExtra("rmob", MOB);
        ConfPasswordActivity change = start(ConfPasswordActivity.class, intent);
        type(change, R.id.new_password, "fresh99");
        type(change, R.id.confirm_password, "fresh98");
        click(change, R.id.changePassword);
        assertEquals("Passwords do not match", ((EditText) change.findViewById(R.id.confirm_password)).getError().toString());
        // Lets any late answer land before checking that the mismatch started no screen.
        settle();
        assertNull(started(change));
    }

    @Test
    public void anEmptyFieldShowsItsError() {
        // Each form is checked on its first empty required field; the assertions follow the click
        // with no wait, so the error has to be set synchronously.
        Login login = start(Login.class);
        type(login, R.id.mobile_num, "");
        click(login, R.id.btn_login);
        assertEquals("Enter mobile number", ((EditText) login.findViewById(R.id.mobile_num)).getError().toString());

        RegistrationActivity reg = start(RegistrationActivity.class);
        type(reg, R.id.editText_digit, "New Player");
        click(reg, R.id.btn_register);
        assertEquals("Enter Mobile Number", ((EditText) reg.findViewById(R.id.mobile_user)).getError().toString());

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        click(forgot, R.id.forgot_otp);
        assertEquals("Enter mobile number", ((EditText) forgot.findViewById(R.id.getnumber)).getError().toString());

        // The OTP and Confirm Password screens start here with no extras at all.
        OTPActivity otp = start(OTPActivity.class);
        click(otp, R.id.verify);
        assertEquals("Enter OTP", ((EditText) otp.findViewById(R.id.otp_text)).getError().toString());

        ConfPasswordActivity change = start(ConfPasswordActivity.class);
        click(change, R.id.changePassword);
        assertEquals("Enter password", ((EditText) change.findViewById(R.id.new_password)).getError().toString());
    }
}
