/*
 * Shows one list of game slots together with the user's wallet. onCreate reads the extras and the
 * stored number, wires the views and starts getWallet and getGames, and a swipe repeats both
 * calls. getGames turns each Games item into a String[] row in list, which a new AdptGames
 * receives. getWallet shows the balance and stores it in the default preferences; both are
 * asynchronous Retrofit calls whose callbacks run on the main thread.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sc.app.user.adapters.AdptGames;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Games;
import com.sc.app.user.api.response.UserLogin;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the slots of one kind of game: "gm" is "ks" for Starline or "ab" for Andar Bahar. "wap" is
 * the admin's WhatsApp number, or null. Back goes to DrawerActivity.
 */
public class ABActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    TextView textViewWallet, textViewWap, textViewTitle;
    ImageView imageViewBack;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ProgressDialog progress;
    SharedPreferences settings;
    String gm, wap, mob;
    /**
     * The rows handed to each new AdptGames are cleared and refilled on every games response, and
     * kept unchanged when a call fails.
     */
    private final List<String[]> list = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abactivity);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Not cancelable, so the dialog stays until a getGames callback dismisses it; getWallet
        // never shows it.
        progress.setCancelable(false);
        gm = getIntent().getStringExtra("gm");
        wap = getIntent().getStringExtra("wap");
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to an empty number when nothing is stored under umob.
        mob = settings.getString("umob", "");

        textViewTitle = findViewById(R.id.tvTitlemain);
        // Only "ks" gives Starline; any other value, null included, shows Andar Bahar, and
        // getGames uses the same test to pick the endpoint.
        textViewTitle.setText("ks".equals(gm) ? "Starline" : "Andar Bahar");
        textViewWallet = findViewById(R.id.aball_wallet);
        textViewWap = findViewById(R.id.tv_abwappnum);
        // Without a number the contact text is hidden. With one, a tap opens a chat link to that
        // number with a preset greeting through ACTION_VIEW.
        if (wap == null) {
            textViewWap.setVisibility(View.GONE);
        } else {
            textViewWap.setText(wap);
            textViewWap.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/" + wap + "?text=%20Hi%20Mr%20Admin"))));
        }
        // The back arrow starts DrawerActivity and finishes, as onBackPressed does after its super
        // call.
        imageViewBack = findViewById(R.id.form_Back);
        imageViewBack.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
            finish();
        });
        recyclerView = findViewById(R.id.abgamesRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipeToRefreshab);
        swipeRefreshLayout.setOnRefreshListener(this);

        getWallet(mob);
        getGames();
    }

    @Override
    public void onRefresh() {
        getWallet(mob);
        getGames();
        // The swipe spinner stops at once, and the dialog shown by getGames covers the wait
        // instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getGames() {
        progress.show();
        Call<List<Games>> call = "ks".equals(gm) ? UrlFile.getInstance().getMyApi().getGamesStar()
                : UrlFile.getInstance().getMyApi().getGamesNames();
        call.enqueue(new Callback<List<Games>>() {
            @Override
            public void onResponse(Call<List<Games>> call, Response<List<Games>> response) {
                List<Games> games = response.body();
                // Clearing before the null check means an empty body leaves an empty list on
                // screen.
                list.clear();
                if (games != null) {
                    // AdptGames reads: 0 ks position, 1 result, 2 time "hh:mm a", 3 ab position,
                    // 4 status "1"/"0", 5 kind.
                    for (Games g : games) {
                        list.add(new String[]{g.getId(), g.getMessage(), g.getGtym(), g.getOid(), g.getTymstatus(), gm});
                    }
                }
                // The new adapter makes the RecyclerView bind every row from the refilled list.
                recyclerView.setAdapter(new AdptGames(ABActivity.this, list));
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<List<Games>> call, Throwable t) {
                // On failure the previous rows stay on screen.
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getWallet(String mob) {
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                // A missing body, as with a non-2xx response, goes to onFailure as an
                // HttpException carrying the response.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // Statuses other than "true" and "false" are ignored.
                if (user.getStatus().equals("true")) {
                    textViewWallet.setText(user.getWallet());
                    // The balance is also stored under "wallet" in the default preferences.
                    settings.edit().putString("wallet", user.getWallet()).apply();
                } else if (user.getStatus().equals("false")) {
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
