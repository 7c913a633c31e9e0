/*
 * Signs the user in with mobile number and password against the backend, also sending the Firebase
 * instance token, the device ANDROID_ID and a session id built by joining the two. onCreate
 * creates the notification channel on Android O and later, prefills both fields from default
 * shared preferences and fetches the token asynchronously. The login button calls userlogin; on
 * success it stores the wallet, number and session id and opens DrawerActivity. A "false" status
 * shows the server message in a popup, and two links lead to ForgotPasswordActivity and
 * RegistrationActivity.
 */
package com.sc.app.user;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.UserLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    Button buttonLogin,buttonRegister;
    ProgressDialog progress;
    /**
     * The token fields start empty and are filled only when the Firebase listener fires, so a
     * login tapped before then sends empty utkn and usessid.
     */
    String umob = "", utkn = "", usessid = "", dev_id = "", token = "",savedPass="",savedMob="";
    /**
     * Id of the channel registered in onCreate; creating a channel again with the same id does not
     * add a second one.
     */
    public static final String CHANNEL_ID = "win";
    public static final String CHANNEL_NAME = "NAME";
    public static final String CHANNEL_DESC = "DESC";
    EditText editTextMob,editTextPass;
    TextView textViewFP;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESC);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = settings.edit();
         // Prefill values. "strp" is removed after each successful login, so later launches
         // prefill only the number.
         savedMob = settings.getString("umob","");
         savedPass = settings.getString("strp","");
        editTextMob = findViewById(R.id.mobile_num);
        editTextPass = findViewById(R.id.user_password);
        editTextMob.setText(""+savedMob);
        editTextPass.setText(""+savedPass);
        buttonRegister = findViewById(R.id.btn_sing_up);
        textViewFP = findViewById(R.id.forgot_password);
        // Captures the prefilled number at creation; the login click reads the field again
        // instead.
        umob = editTextMob.getText().toString();
        dev_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            // The token and session id are assigned together, and the token is also saved under
            // "token" with a synchronous commit.
            utkn = token = instanceIdResult.getToken();
            // Joins the device id and token; for example, id "abc" and token "xyz" give "abcxyz".
            usessid = dev_id + utkn;
            editor.putString("token", utkn);
            editor.commit();
        });
        buttonLogin = findViewById(R.id.btn_login);
        buttonLogin.setOnClickListener(view -> {
            // Checks the number first, then the password; only when both are non-empty does the
            // request start.
            if (editTextMob.getText().toString().isEmpty()){
                editTextMob.requestFocus();
                editTextMob.setError("Enter mobile number");
            }else  if (editTextPass.getText().toString().isEmpty()){
                editTextPass.requestFocus();
                editTextPass.setError("Enter password");
            }else {
                progress.show();

                // Sends the current field text plus whatever token values have arrived by the time
                // of the tap.
                userlogin(editTextMob.getText().toString(),editTextPass.getText().toString(),utkn,usessid,dev_id);
            }
        });
        textViewFP.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),ForgotPasswordActivity.class));
        });
        buttonRegister.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),RegistrationActivity.class));
        });
    }


    private void userlogin(String umob, String upass, String utkn, String usessid, String dev_id) {
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().usrLogin(umob,upass,utkn,usessid,dev_id);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                // A missing body goes to onFailure, which dismisses the dialog and shows the
                // error.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {

                    Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
                    // DrawerActivity later reads "umob" from these same default preferences.
                    editor.putString("wallet", user.getWallet());
                    editor.putString("umob", umob);
                    editor.remove("strp");
                    editor.putString("usessid", usessid);
                    // commit writes synchronously, so the values are stored before DrawerActivity
                    // starts.
                    editor.commit();
                    progress.dismiss();
                    startActivity(intent);
                    // Finishing removes Login, so back from the drawer does not return here.
                    finish();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();

                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(Login.this).inflate(R.layout.first_popup, viewGroup, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.setCancelable(true);
                    dialogView.setBackground(getResources().getDrawable(R.drawable.dome));
                    TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                    cardtextView_title.setTextSize(20);
                    TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                    TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                    // Both buttons are hidden, so the popup shows only the server message; it
                    // stays dismissable by back because of setCancelable(true).
                    textView_otime.setVisibility(View.GONE);
                    textView_ctime.setVisibility(View.GONE);
                    cardtextView_title.setText(user.getMessage());
                    alertDialog.show();

                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
               progress.dismiss();
                Toast.makeText(Login.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
