/*
 * Shows the variant cards for one game chosen on the previous screen and forwards a tap on a card
 * to SetGamePoint. onCreate reads the game position, type and name from the launching intent.
 * getWallet then fetches the balance for the mobile number stored under "umob" in default shared
 * preferences, shows it, and saves it under "wallet". Each card listener writes its own code, from
 * "1" to "11", into subGameType and then, depending on gameType, starts SetGamePoint with the game
 * extras plus the wallet text on screen, shows a toast, or does nothing.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class SelectKgGameActivity extends AppCompatActivity {
    TextView textViewWallet, textViewTitle;
    ImageView imageViewBack;
    /**
     * gamePosition, gameType and gameName come from the intent extras and are forwarded unchanged.
     * subGameType holds the code of the card tapped last; each listener sets it just before
     * building its intent, so the code sent always matches the tapped card.
     */
    String  mob, gamePosition, gameType, gameName, subGameType;
    CardView cardViewsd, cardViewjd, cardViewsp, cardViewdp, cardViewtp, cardViewspdptp, cardViewSpM, cardViewDpM, cardViewOe,cardView_fj,cardView_rj;
    SharedPreferences settings;
    ProgressDialog progress;

    @Override
    public void onBackPressed() {
        // Opens a new DrawerActivity and finishes only this screen; activities further down the
        // task are left in place.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kg_game);
        progress=new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // The dialog cannot be cancelled by the user; only the getWallet callbacks close it.
        progress.setCancelable(false);
        // getStringExtra returns null for a missing key. Every card listener calls
        // gameType.equals, so the launching intent must carry "gmtype" or a tap throws.
        gamePosition = getIntent().getStringExtra("gmpos");
        gameType = getIntent().getStringExtra("gmtype");
        gameName = getIntent().getStringExtra("gmnm");
        imageViewBack = findViewById(R.id.kggame_Back);
        imageViewBack.setOnClickListener((v) -> {
            Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
            startActivity(intent);
            finish();
        });
        // Looked up before getWallet runs, because the response callback writes the balance into
        // this view.
        textViewWallet = findViewById(R.id.wallet_balance);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to an empty string when "umob" has never been stored, and that string is sent
        // to the server as is.
        mob=settings.getString("umob","");
        getWallet(mob);
        textViewTitle = findViewById(R.id.tooltitle);
        textViewTitle.setText(gameName);
        cardViewsd = findViewById(R.id.single_card);
        cardViewjd = findViewById(R.id.jodi_digits_card);
        cardViewsp = findViewById(R.id.single_pana);
        cardViewdp = findViewById(R.id.double_pana_card);
        cardViewtp = findViewById(R.id.tripal_pana_card);
        cardViewspdptp = findViewById(R.id.sp_dp_tp);
        cardViewSpM = findViewById(R.id.spm);
        cardViewDpM = findViewById(R.id.dpm);
        cardViewOe = findViewById(R.id.oe);
        cardView_fj = findViewById(R.id.family_jodi);
        cardView_rj = findViewById(R.id.red_jodi);

        // Code "1". The jd and normal branches build identical intents, so gameType only decides
        // whether the tap does anything; any other type leaves the tap without effect.
        cardViewsd.setOnClickListener((v) -> {
            subGameType = "1";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                // The wallet extra is the text on screen at tap time. If the request has not
                // returned yet, it carries the layout's initial text rather than the fetched
                // balance.
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "2" is refused with a toast when gameType is "jd" and is forwarded only for
        // "normal".
        cardViewjd.setOnClickListener((v) -> {
            subGameType = "2";
            if (gameType.equals("jd")) {
                Toast.makeText(getApplicationContext(), "Close game is not allowed for Jodi", Toast.LENGTH_SHORT).show();
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "10" follows the same rule as cardViewjd: a toast for "jd" and SetGamePoint for
        // "normal".
        cardView_fj.setOnClickListener(v -> {
            subGameType = "10";
            if (gameType.equals("jd")) {
                Toast.makeText(getApplicationContext(), "Close game is not allowed for Jodi", Toast.LENGTH_SHORT).show();
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "11" is the third code refused for "jd", after cardViewjd and cardView_fj; "normal"
        // forwards it.
        cardView_rj.setOnClickListener(v -> {
            subGameType = "11";
            if (gameType.equals("jd")) {
                Toast.makeText(getApplicationContext(), "Close game is not allowed for Jodi", Toast.LENGTH_SHORT).show();
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "3". From here on, codes "3" to "9" are forwarded for both jd and normal with the
        // same five extras as cardViewsd.
        cardViewsp.setOnClickListener((v) -> {
            subGameType = "3";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "4", forwarded for both accepted game types.
        cardViewdp.setOnClickListener((v) -> {
            subGameType = "4";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "5", with both branches sending identical extras.
        cardViewtp.setOnClickListener((v) -> {
            subGameType = "5";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "6", forwarded for both jd and normal.
        cardViewspdptp.setOnClickListener((v) -> {
            subGameType = "6";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "7". Like every card, it is skipped silently when gameType is neither "jd" nor
        // "normal".
        cardViewSpM.setOnClickListener((v) -> {
            subGameType = "7";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "8", forwarded for both accepted types.
        cardViewDpM.setOnClickListener((v) -> {
            subGameType = "8";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
        // Code "9", the last card sharing the both-types rule.
        cardViewOe.setOnClickListener((v) -> {
            subGameType = "9";
            if (gameType.equals("jd")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            } else if (gameType.equals("normal")) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gamePosition);
                intent.putExtra("gmtype", gameType);
                intent.putExtra("subgmtype", subGameType);
                intent.putExtra("gmnm", gameName);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }
        });

        imageViewBack = findViewById(R.id.kggame_Back);
        // Setting a listener on the same view replaces the one bound earlier in onCreate. The
        // effect is unchanged: open DrawerActivity and finish this screen.
        imageViewBack.setOnClickListener((v) -> {
            Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
            startActivity(intent);
            finish();
        });
    }

    public void getWallet(String mob) {
        // The dialog is shown here rather than by the caller, and the callbacks below dismiss it.
        progress.show();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is created before the request so the callback can use it. commit writes
        // synchronously, so "wallet" is saved before the dialog closes.
        SharedPreferences.Editor editor = settings.edit();
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                // A response with no body is routed to onFailure as an HttpException, so the
                // dialog closes and the error is shown.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // On "true", the balance string is both displayed and saved; for example, "250"
                // sets the text to "250" and the "wallet" preference to "250". On "false", the
                // server's message is shown instead.
                if (user.getStatus().equals("true")) {
                    textViewWallet.setText(user.getWallet());
                    editor.putString("wallet", user.getWallet());
                    editor.commit();
                    progress.dismiss();
                } else if(user.getStatus().equals("false")){
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                // Network errors and empty bodies end here; the dialog is dismissed and the text
                // of the exception is shown.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
