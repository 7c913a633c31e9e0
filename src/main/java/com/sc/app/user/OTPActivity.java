/*
 * Checks the SMS code the user types against the Firebase verification id passed in the "code"
 * extra. After Firebase sign-in succeeds, it continues one of two flows chosen by the "rflag"
 * extra. Flag "1" registers the account with the backend, using the name, email, mobile and
 * password extras plus the device id, token and session id fetched in onCreate, then returns to
 * Login. Flag "2" opens ConfPasswordActivity with the mobile number. Back always returns to Login
 * and clears the task.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Register;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {
    EditText editTextOTP;
    Button buttonVerify;
    FirebaseAuth auth;
    ProgressDialog progress;
    /**
     * Filled from intent extras; an extra the caller did not send reads as null, as rname, rmail
     * and rpass do in the reset flow, which sends only rmob, code and rflag.
     */
    String name,email,phone,pass,flag,token,usessid,dev_id,utkn;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Login.class));
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpactivity);
        auth = FirebaseAuth.getInstance();
        name = getIntent().getStringExtra("rname");
         email = getIntent().getStringExtra("rmail");
         phone = getIntent().getStringExtra("rmob");
         pass = getIntent().getStringExtra("rpass");
        flag = getIntent().getStringExtra("rflag");
        // Unlike the other screens, this dialog keeps its default cancelable setting, so back can
        // dismiss it.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Fetched asynchronously; registerUser reads dev_id, utkn and usessid when sign-in
        // completes, and until then they are null.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            utkn = token = instanceIdResult.getToken();
            dev_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            usessid = dev_id + utkn;
        });
        editTextOTP = findViewById(R.id.otp_text);
        buttonVerify = findViewById(R.id.verify);
        buttonVerify.setOnClickListener(view -> {
            // An empty code shows an inline error without contacting Firebase.
            if (editTextOTP.getText().toString().isEmpty()){
                editTextOTP.requestFocus();
                editTextOTP.setError("Enter OTP");
            }else {
                progress.show();
                verifyCode(flag);
            }
        });
    }

    private void registerUser(String name, String phone, String pass, String dev_id, String email, String utkn, String usessid) {

        Call<Register> call = UrlFile.getInstance().getMyApi().registerUser(name,phone,pass,dev_id,email,utkn,usessid);

        call.enqueue(new Callback<Register>() {
            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                Register user = response.body();
                // A missing body goes to onFailure, which dismisses the dialog and shows the
                // error.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // On "true", opens Login and clears the task; "false" shows the server message and
                // stays here.
                if (user.getStatus().equals("true")) {
                   progress.dismiss();
                    startActivity(new Intent(getApplicationContext(), Login.class));
                    finishAffinity();
                } else if (user.getStatus().equals("false"))

                {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), ""+user.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * tp is the rflag value, passed through unchanged to choose the flow after sign-in.
     */
    private void verifyCode(String tp) {

        try {
            String ecode = editTextOTP.getText().toString().trim();
            // Any exception while building the credential, such as from a missing verification id,
            // is caught below, shown as an invalid code and ends the progress dialog.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(getIntent().getStringExtra("code"), ecode);
            signInWithPhoneAuthCredential(credential,tp);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Invalid Code" +e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            progress.dismiss();
        }

    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential, String type) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                            // Registration keeps the dialog up until the backend replies; the
                            // reset flow dismisses it at once and moves on.
                            if (type.equals("1")){
                                registerUser(name, phone,  pass,  dev_id,email,utkn,usessid);
                            }
                         if(type.equals("2")){
                             progress.dismiss();
                            Intent intent = new Intent(getApplicationContext(), ConfPasswordActivity.class);
                            intent.putExtra("rmob",phone);
                            startActivity(intent);
                            finishAffinity();
                        }

                    } else {
                        // A failed sign-in, for example a wrong or expired code, dismisses the
                        // dialog and lets the user try again.
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), "Invalid Code", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
