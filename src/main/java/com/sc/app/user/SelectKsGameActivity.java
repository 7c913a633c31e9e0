/*
 * Shows the signed-in user's wallet balance and four game cards; tapping a card opens SetGamePoint
 * with the game's position, type and name, a card code and the balance on screen. onCreate reads
 * gmpos, gmtype and gmnm from the launching intent and the mobile number saved under "umob", then
 * calls getWallet. getWallet fetches the balance through Retrofit, writes it into the header and
 * saves it under "wallet". The back arrow and the system back key both return to ABActivity with
 * the same extras and finish this screen.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.UserLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SelectKsGameActivity extends AppCompatActivity {
    ImageView imageViewBack;
    CardView cardViewsd,cardViewsp,cardViewdp,cardViewtp;
    TextView textViewWallet;
    String gmType,gmName,gmPos,subGmType,mob;
    View view;
    SharedPreferences settings;
    ProgressDialog progress;
    String wap=null;
    @Override
    public void onBackPressed() {
        // Mirrors the back arrow's handler in onCreate, so both exits pass "wap" and "gm"="ks" to
        // ABActivity; a change to one should also be made to the other.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),ABActivity.class);
        intent.putExtra("wap",wap);
        intent.putExtra("gm","ks");
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ks_game);
        textViewWallet=findViewById(R.id.wallet_balanceks);
        imageViewBack=findViewById(R.id.kggame_Backks);
        imageViewBack.setOnClickListener(v->{
            Intent intent=new Intent(getApplicationContext(),ABActivity.class);
            intent.putExtra("wap",wap);
            intent.putExtra("gm","ks");
            startActivity(intent);
            finish();
        });
        cardViewsd=findViewById(R.id.single_cardks);
        cardViewsp=findViewById(R.id.single_panaks);
        cardViewdp=findViewById(R.id.double_pana_cardks);
        cardViewtp=findViewById(R.id.tripal_pana_cardks);
        // The user cannot cancel this dialog, so the screen below stays blocked until getWallet
        // dismisses it.
        progress=new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        gmPos=getIntent().getStringExtra("gmpos");
        gmType=getIntent().getStringExtra("gmtype");
        gmName=getIntent().getStringExtra("gmnm");
        settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty string is sent to the API when no number has been saved.
        mob=settings.getString("umob","");
        getWallet(mob);
        cardViewsd.setOnClickListener(v->{
            // Each card sets its own code before the check: 1 here, then 3, 4 and 5 for the other
            // cards. SetGamePoint receives it as "subgmtype".
            subGmType="1";
            // Only the "normal" game type opens SetGamePoint; with any other type the tap does
            // nothing.
            if (gmType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gmPos);
                intent.putExtra("gmtype", gmType);
                intent.putExtra("subgmtype", subGmType);
                intent.putExtra("gmnm", gmName);
                // The balance is read from the header text at tap time, so it is whatever
                // getWallet last wrote there.
                intent.putExtra("wallet", textViewWallet.getText().toString());
                startActivity(intent);
            }

        });
        cardViewsp.setOnClickListener(v->{
            subGmType="3";
            if (gmType.equals("normal")){
                Intent i=new Intent(getApplicationContext(),SetGamePoint.class);
                i.putExtra("gmpos",gmPos);
                i.putExtra("gmtype",gmType);
                i.putExtra("subgmtype",subGmType);
                i.putExtra("gmnm",gmName);
                i.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(i);
            }

        });
        cardViewdp.setOnClickListener(v->{
            subGmType="4";
            if (gmType.equals("normal")){
                Intent i=new Intent(getApplicationContext(),SetGamePoint.class);
                i.putExtra("gmpos",gmPos);
                i.putExtra("gmtype",gmType);
                i.putExtra("subgmtype",subGmType);
                i.putExtra("gmnm",gmName);
                i.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(i);
            }

        });
        cardViewtp.setOnClickListener(v->{
            subGmType="5";
            if (gmType.equals("normal")){
                Intent i=new Intent(getApplicationContext(),SetGamePoint.class);
                i.putExtra("gmpos",gmPos);
                i.putExtra("gmtype",gmType);
                i.putExtra("subgmtype",subGmType);
                i.putExtra("gmnm",gmName);
                i.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(i);
            }

        });
    }
    /**
     * Shows the blocking dialog, then queues the wallet request. Retrofit runs these callbacks on
     * the main thread, so they can update views directly.
     */
    public void getWallet(String mob){
        progress.show();
        SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor=settings.edit();
        Call<UserLogin> call= UrlFile.getInstance().getMyApi().getWallet(mob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user=response.body();
                // A missing body, as with a non-2xx reply, is sent through onFailure so the dialog
                // is still dismissed and the error shown.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // Status is compared as text. A status other than "true" or "false" leaves the
                // dialog up and the screen blocked.
                if (user.getStatus().equals("true")){
                    textViewWallet.setText(user.getWallet());
                    editor.putString("wallet",user.getWallet());
                    // commit writes the preference synchronously before the dialog is dismissed.
                    editor.commit();
                    progress.dismiss();
                }else  if (   user.getStatus().equals("false")){
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(),""+user.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(),""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }
}
