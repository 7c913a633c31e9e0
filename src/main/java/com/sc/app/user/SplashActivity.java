/*
 * Checks the server's required version code at launch and then either blocks the user with an
 * update dialog or moves on to Login. getVer asks the API for the version, and a "true" status
 * carries the code in its message field. updateApp compares that code with the installed
 * versionCode. The update dialog offers an update link and an exit button and cannot be dismissed
 * any other way.
 */
package com.sc.app.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Withdraw;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Version code from the last "true" response, kept as text.
     */
    String vcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Nothing else happens until this call returns. On a "false" status, an error status or a
        // network failure, only a toast appears and the splash stays up.
        getVer();

    }
    private void updateApp(String vcode) {
        // Starts at 0, so if the package lookup fails, any positive server code brings up the
        // update dialog.
        int verCode = 0;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode=pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The server code must be a decimal integer, or parseInt throws. For example, a server
        // code of "12" with installed 11 shows the dialog, while "11" or lower goes to Login.
        if (Integer.parseInt(vcode)>verCode){
            ViewGroup viewGroup=findViewById(android.R.id.content);
            View dialogView= LayoutInflater.from(this).inflate(R.layout.first_popup,viewGroup,false);
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setView(dialogView);
            // Not cancelable, so back or a tap outside cannot bypass it; only Update or Exit do
            // anything.
            builder.setCancelable(false);
            AlertDialog alertDialog=builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogView.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));
            TextView cardtextView_title=dialogView.findViewById(R.id.card_title);
            cardtextView_title.setText("Please update this app to new version");
            cardtextView_title.setTextSize(20);
            TextView textView_otime=dialogView.findViewById(R.id.card_otime);
            textView_otime.setText("Update");
            textView_otime.setOnClickListener(v->{
                String urlString="https://updates.example";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                // NEW_TASK is needed because the intent is started from the application context,
                // not from the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    getApplicationContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null);
                    getApplicationContext().startActivity(intent);
                }
            });
            TextView textView_ctime=dialogView.findViewById(R.id.card_ctime);
            textView_ctime.setText("Exit");
            textView_ctime.setOnClickListener(v->{
                // Exit only finishes the splash activity, which closes the dialog with it; Login
                // is not started.
                finish();
            });
            alertDialog.show();
        }else {
            startActivity(new Intent(getApplicationContext(),Login.class));
            // finishAffinity also finishes the splash, so back from Login does not return here.
            finishAffinity();
        }

    }
    private void getVer(){
        Call<Withdraw> call= UrlFile.getInstance().getMyApi().getVer();
        call.enqueue(new Callback<Withdraw>() {
            @Override
            public void onResponse(Call<Withdraw> call, Response<Withdraw> response) {
                Withdraw profile=response.body();
                // A missing body goes to onFailure, which only logs the error and shows a toast.
                if (profile == null) { onFailure(call, new HttpException(response)); return; }
                if (profile.getStatus().equals("true")){
                    vcode=profile.getMessage();
                    updateApp(vcode);
                }else if (profile.getStatus().equals("false")){
                    Toast.makeText(getApplicationContext(),""+profile.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Withdraw> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                Toast.makeText(getApplicationContext(),""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
