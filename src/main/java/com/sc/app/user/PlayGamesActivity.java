/*
 * Lets the user pick one of two cards (Andar or Bahar), enter points, confirm them in a popup and
 * send the bet to a server. Tapping a card sets selectedCard and shows the points field and add
 * button. The add button builds a confirmation dialog, and its submit action reads selectedCard
 * and calls setGame. setGame shows a blocking progress dialog and sends the stored mobile number
 * and session id, the points, and the intent's gmpos and strtype extras through Retrofit. The
 * response or failure callback hides the dialog again.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.PlayGames;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PlayGamesActivity extends AppCompatActivity {

    ImageView imageViewback;
    Button buttonaddpts;
    TextView textViewa, textViewb;
    CardView cardViewa, cardViewb;
    ProgressDialog progress;
    EditText editTextpts;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * umob and usessid are read from default shared preferences in onCreate, and uamt is re-read
     * from the points field on each submit.
     */
    String umob, uamt, usessid;
    /**
     * strid and strtype come from the gmpos and strtype intent extras, and strselect holds
     * selectedCard as text when it is sent.
     */
    String strid,strselect, strtype;
    // Selected card: 1 = Andar, 2 = Bahar, 0 = none yet
    int selectedCard = 0;
    /**
     * Passed as the wap extra whenever this screen returns to ABActivity.
     */
    String nullv = null;

    /**
     * Starts ABActivity with gm set to ab and finishes this screen, the same path the back image
     * takes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(getApplicationContext(), ABActivity.class);
        in.putExtra("gm", "ab");
        in.putExtra("wap", nullv);
        startActivity(in);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_games);
        progress = new ProgressDialog(PlayGamesActivity.this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Not cancelable, so the user cannot dismiss it while a request is running, and only
        // setGame's callbacks dismiss it.
        progress.setCancelable(false);
        buttonaddpts = findViewById(R.id.buttonAddPts);
        imageViewback = findViewById(R.id.ivbackbtn);
        textViewa = findViewById(R.id.tvacard);
        textViewb = findViewById(R.id.tvbcard);
        cardViewa = findViewById(R.id.carda);
        cardViewb = findViewById(R.id.cardb);
        editTextpts = findViewById(R.id.etGameInput);

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = settings.edit();

        imageViewback.setOnClickListener(view -> {
            Intent in = new Intent(getApplicationContext(), ABActivity.class);
            in.putExtra("gm", "ab");
            in.putExtra("wap", nullv);
            startActivity(in);
            finish();
        });

        // If nothing is stored these are empty strings, and they are sent to the server as they
        // are.
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");

        strid = getIntent().getStringExtra("gmpos");
        strtype = getIntent().getStringExtra("strtype");

        // Shows card A as black with white text and card B as smoke white with black text, makes
        // the points input and add button visible, and records Andar as the choice.
        cardViewa.setOnClickListener(view -> {
            cardViewa.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            cardViewb.setBackground(getDrawable(R.drawable.edit_text_bg_app));

            cardViewa.setBackgroundTintList(ContextCompat.getColorStateList(PlayGamesActivity.this, R.color.black));
            textViewa.setTextColor(textViewa.getContext().getResources().getColor(R.color.white));

            cardViewb.setBackgroundTintList(ContextCompat.getColorStateList(PlayGamesActivity.this, R.color.smokewhite));
            textViewb.setTextColor(textViewb.getContext().getResources().getColor(R.color.black));

            buttonaddpts.setVisibility(View.VISIBLE);
            editTextpts.setVisibility(View.VISIBLE);

            selectedCard = 1;
        });

        // Mirror of the card A handler: card B gets the black highlight and Bahar is recorded.
        cardViewb.setOnClickListener(view -> {
            cardViewa.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            textViewa.setTextColor(textViewa.getContext().getResources().getColor(R.color.black));
            cardViewa.setBackgroundTintList(ContextCompat.getColorStateList(PlayGamesActivity.this, R.color.smokewhite));

            cardViewb.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            cardViewb.setBackgroundTintList(ContextCompat.getColorStateList(PlayGamesActivity.this, R.color.black));
            textViewb.setTextColor(textViewb.getContext().getResources().getColor(R.color.white));

            buttonaddpts.setVisibility(View.VISIBLE);
            editTextpts.setVisibility(View.VISIBLE);

            selectedCard = 2;
        });

        // Each tap inflates a new confirmation dialog, and selectedCard is mapped to the label
        // shown in its title, so any value other than 1 or 2 shows null.
        buttonaddpts.setOnClickListener(view -> {

                String strtxt;

                if(selectedCard == 1){
                    strtxt = "Andar";
                }else if(selectedCard == 2){
                    strtxt = "Bahar";
                }else{
                    strtxt = null;
                }
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.first_popup, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                // A transparent window background lets the drawable set on dialogView give the
                // dialog its visible shape.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialogView.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));
                TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                cardtextView_title.setText("Andar Bahar" + "\n\nType: " + strtxt + "\nPoints: " + editTextpts.getText().toString());
                cardtextView_title.setTextSize(20);
                TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                textView_otime.setText(getIntent().getStringExtra("body"));
                TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                textView_ctime.setText("Cancel");
                textView_ctime.setOnClickListener(view1 -> alertDialog.dismiss());
                textView_otime.setText("Sumbit");
                // setGame is called only when a card is selected, and with selectedCard at 0 this
                // just closes the dialog. The trimmed points text is sent as it is, including when
                // it is empty.
                textView_otime.setOnClickListener(view12 -> {
                  if(selectedCard == 1){
                  Snackbar.make(view12, "1", Snackbar.LENGTH_SHORT).show();
                  uamt = editTextpts.getText().toString().trim();
                  // For example, choosing Bahar gives selectedCard 2, so strselect is sent as "2".
                  strselect = String.valueOf(selectedCard);
                  setGame(umob, usessid, uamt, strid, strselect, strtype);
                  }else if(selectedCard == 2){
                  Snackbar.make(view12, "2", Snackbar.LENGTH_SHORT).show();
                  uamt = editTextpts.getText().toString().trim();
                  strselect = String.valueOf(selectedCard);
                  setGame(umob, usessid, uamt, strid, strselect, strtype);
                  }
                  alertDialog.dismiss();
                });
                    alertDialog.show();
                });
    }

    /**
     * The request runs asynchronously through enqueue, and Retrofit on Android delivers the
     * callbacks on the main thread, so they can update views and dialogs directly.
     */
    private void setGame(String umob, String usessid, String uamt, String strid, String strselect, String strtype) {
        progress.show();
        Call<PlayGames> call = UrlFile.getInstance().getMyApi().sendGames(umob, usessid, uamt, strid, strselect, strtype);
        call.enqueue(new Callback<PlayGames>() {
            @Override
            public void onResponse(Call<PlayGames> call, Response<PlayGames> response) {
                PlayGames user = response.body();
                // A missing body, as with a non-2xx response, is passed to onFailure with an
                // HttpException so the progress dialog is dismissed and the error is shown.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // On status "true" the points field is cleared ready for the next bet, and on
                // "false" the server's message is shown.
                if(user.getStatus().equals("true")){
                    editTextpts.getText().clear();
                   progress.dismiss();
                }else if (user.getStatus().equals("false")){
                    progress.dismiss();
                    // Appending "" turns a null message into the text null before it is shown.
                    Toast.makeText(PlayGamesActivity.this, user.getMessage()+"", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<PlayGames> call, Throwable t) {
                // The failure message is logged and also shown to the user after the progress
                // dialog is dismissed.
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(PlayGamesActivity.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
