/*
 * Registers a new user in two stages: a tap on the register button validates the form and asks the
 * server, through checkUser, whether the phone number may be used. On a "true" status, sendcode
 * starts Firebase phone verification for that number. The form values are copied into fields at
 * tap time because mCallbacks.onCodeSent reads them later and hands them, with the verification
 * id, to OTPActivity. One progress dialog is shown before the server call, and the callback that
 * ends the flow dismisses it.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.AddMoney;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {
    /**
     * These are assigned in onCreate and read at tap time.
     */
    EditText editTextName,editTextEmail,editTextMobile,editTextPassword;
    Button buttonRegister;
    TextView textViewLogin;
    CheckBox checkBox;
    String name,mail, phone,pass;
    ProgressDialog progress;

    /**
     * Built as a field initializer, so it exists before onCreate; the callbacks only use progress
     * and the form values after a tap has set them. Only onCodeSent moves on, while
     * onVerificationCompleted just shows the SMS code it received.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                    Toast.makeText(getApplicationContext(), "" + phoneAuthCredential.getSmsCode(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "Please re-try: ", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(verificationId, forceResendingToken);
                    Intent intent = new Intent(getApplicationContext(),OTPActivity.class);
                    intent.putExtra("rname",name);
                    intent.putExtra("rmail",mail);
                    intent.putExtra("rmob",phone);
                    intent.putExtra("rpass",pass);
                    intent.putExtra("code",verificationId);
                    intent.putExtra("rflag","1");
                    progress.dismiss();
                    startActivity(intent);
                    // finishAffinity closes this activity and those below it in the task, so going
                    // back from OTPActivity cannot return to the filled-in form.
                    finishAffinity();
                }

            };

    @Override
    public void onBackPressed() {
        // Back always opens Login, and finishAffinity drops the rest of the task instead of
        // returning to it.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),Login.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        buttonRegister = findViewById(R.id.btn_register);
        textViewLogin = findViewById(R.id.tv_redirectLogin);
        checkBox = findViewById(R.id.terms_checkbox);
        progress=new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        editTextName = findViewById(R.id.editText_digit);
        editTextEmail =findViewById(R.id.user_email);
        editTextMobile =findViewById(R.id.mobile_user);
        editTextPassword =findViewById(R.id.user_password);

        buttonRegister.setOnClickListener((v)->{
            name = editTextName.getText().toString();
            mail = editTextEmail.getText().toString();
            phone=editTextMobile.getText().toString();
            pass=editTextPassword.getText().toString();
            // Checks run in the order name, mobile, email, password, then the terms box, and only
            // the first failure is reported. For example, with name "A" and both mobile and email
            // empty, only the mobile field gets an error.
            if (name.isEmpty()) {
                editTextName.requestFocus();
                editTextName.setError("Enter Name");
            }else if(phone.isEmpty()) {
                editTextMobile.requestFocus();
                editTextMobile.setError("Enter Mobile Number");
            }else if (mail.isEmpty()) {
                editTextEmail.requestFocus();
                editTextEmail.setError("Enter Email");
            } else if (pass.isEmpty()) {
                    editTextPassword.requestFocus();
                    editTextPassword.setError("Enter Password");
            } else if (!checkBox.isChecked()) {
                Toast.makeText(this, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
            } else {
                progress.show();
                checkUser(phone);
            }
        });

        textViewLogin.setOnClickListener((v) -> {
            Intent intent = new Intent(getApplicationContext(),Login.class);
            startActivity(intent);
            finishAffinity();
        });
    }

    private void checkUser(String phone) {
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().checkUser(phone);
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney user = response.body();
                // A response with no body is routed to onFailure inside an HttpException, so the
                // dialog is dismissed and the error text is shown.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    // A fixed +91 prefix is added, so "9876543210" becomes "+919876543210". The
                    // dialog stays open until a Firebase callback runs.
                    sendcode("+91" + phone);
                }else if(user.getStatus().equals("false")){
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendcode(String num) {

        // Verification gives up after 60 seconds, and onVerificationFailed is then the path that
        // dismisses the dialog.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                num,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }
}
