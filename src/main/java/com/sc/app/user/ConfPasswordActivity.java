/*
 * Sets a new password for the number passed in. The button checks the two fields, and
 * changePassword sends the number and the password. Success and the back key both restart at Login
 * with this task's earlier activities closed.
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

import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.AddMoney;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Last step of forgot-password: reached from OTPActivity with the verified number in "rmob", it
 * sets the new password and goes back to Login.
 */
public class ConfPasswordActivity extends AppCompatActivity {
    EditText editTextPassword, editTextConfirm;
    Button buttonChange;
    ProgressDialog progress;
    String phone;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Login.class));
        // finishAffinity closes this activity and those below it in the task, so back from Login
        // does not return into this flow.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf_password);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        phone = getIntent().getStringExtra("rmob");
        editTextPassword = findViewById(R.id.new_password);
        editTextConfirm = findViewById(R.id.confirm_password);
        buttonChange = findViewById(R.id.changePassword);
        buttonChange.setOnClickListener(view -> {
            String pass = editTextPassword.getText().toString();
            String confirm = editTextConfirm.getText().toString();
            // Checks run in order and only the first failing one sets an error: empty password,
            // then empty confirmation, then a mismatch.
            if (pass.isEmpty()) {
                editTextPassword.requestFocus();
                editTextPassword.setError("Enter password");
            } else if (confirm.isEmpty()) {
                editTextConfirm.requestFocus();
                editTextConfirm.setError("Confirm password");
            } else if (!pass.equals(confirm)) {
                editTextConfirm.requestFocus();
                editTextConfirm.setError("Passwords do not match");
            } else {
                progress.show();
                // Either callback of changePassword dismisses the dialog shown here.
                changePassword(phone, pass);
            }
        });
    }

    private void changePassword(String umob, String upass) {
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().changePassword(umob, upass);
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney user = response.body();
                // Dismissed before the null check; the dismiss in onFailure then has no effect on
                // the already closed dialog.
                progress.dismiss();
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // The server's message is shown in every case. Only status "true" leaves this
                // screen; any other keeps the fields for another try.
                Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                if (user.getStatus().equals("true")) {
                    startActivity(new Intent(getApplicationContext(), Login.class));
                    finishAffinity();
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
}
