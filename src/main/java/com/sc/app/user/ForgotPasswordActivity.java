/*
 * Starts a password reset. The typed mobile number is first checked with the backend; a "false"
 * status sends that number to Firebase phone authentication for an SMS code. When Firebase reports
 * that the code was sent, OTPActivity opens with the number, the verification id and flag "2". The
 * progress dialog shown on the button tap is dismissed on the failure, error-message and code-sent
 * paths. The back key returns to Login.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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

public class ForgotPasswordActivity extends AppCompatActivity {
    Button buttonOTP;

    EditText editTextNumber;
    ProgressDialog progress;
    /**
     * Number exactly as typed, without a country code. The click handler sets it, and onCodeSent
     * reads it later, so it must stay unchanged in between.
     */
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        buttonOTP = findViewById(R.id.forgot_otp);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        editTextNumber = findViewById(R.id.getnumber);
        buttonOTP.setOnClickListener(view -> {
            phone=editTextNumber.getText().toString();
            // An empty field shows an inline error and makes no network call.
            if (phone.isEmpty()){
                editTextNumber.requestFocus();
                editTextNumber.setError("Enter mobile number");
            }else{
                progress.show();
                checkUser(phone);
            }
        });
    }

    private void checkUser(String phone) {

        Call<AddMoney> call = UrlFile.getInstance().getMyApi().checkUser(phone);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney user = response.body();
                // A missing body, such as from a non-2xx reply, goes to onFailure with an
                // HttpException, so the dialog closes and the error appears in a toast.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // Only the exact strings "false" and "true" are handled. "false" starts SMS
                // verification with "+91" put in front of the typed digits; "true" shows the
                // server message.
                if (user.getStatus().equals("false")) {
                    sendcode("+91"+phone);
                } else if (user.getStatus().equals("true"))

                {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), ""+user.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Created along with the activity and passed to verifyPhoneNumber in sendcode; each callback
     * reports one outcome of the verification.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks
            mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Automatic verification only shows the SMS code in a toast; it does not navigate or
            // dismiss the dialog.
            Toast.makeText(getApplicationContext(), "" + phoneAuthCredential.getSmsCode(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            progress.dismiss();
            Toast.makeText(getApplicationContext(), "Please re-try", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(String verificationId,
                               PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);

            // OTPActivity combines the verification id, passed as "code", with the code the user
            // types. rflag "2" sends it on to ConfPasswordActivity after sign-in.
            Intent intent = new Intent(getApplicationContext(), OTPActivity.class);
            intent.putExtra("rmob",phone);
            intent.putExtra("code", verificationId);
            intent.putExtra("rflag", "2");
            progress.dismiss();
            startActivity(intent);
            finishAffinity();
        }
    };
    private void sendcode(String num) {

        // Waits up to 60 seconds for automatic code retrieval and binds the callbacks to this
        // activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                num,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks
        );
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen, then Login is started and finishAffinity clears the rest of
        // the task.
        super.onBackPressed();
        progress.dismiss();
        startActivity(new Intent(getApplicationContext(), Login.class));
        finishAffinity();
    }
}
