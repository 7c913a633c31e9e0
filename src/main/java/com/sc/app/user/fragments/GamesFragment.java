/*
 * Builds the main games screen. When the view is created it sends four separate Retrofit requests:
 * admin contact data, the game list, the wallet balance and the starline status. Each callback
 * fills its own view or field. All requests share one non-cancelable ProgressDialog: every request
 * shows it, and the first callback that dismisses it hides it for all of them. appnum is only
 * usable after getAdmin answers, and starstatus only after getKsStatus answers. Pull-to-refresh
 * repeats the games, device-time and starline requests.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.sc.app.user.ABActivity;
import com.sc.app.user.CONSTANTS;
import com.sc.app.user.R;
import com.sc.app.user.TypefaceUtil;
import com.sc.app.user.adapters.AdptKgGames;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Admin;
import com.sc.app.user.api.response.KgGames;
import com.sc.app.user.api.response.KsStatus;
import com.sc.app.user.api.response.Services;
import com.sc.app.user.api.response.UserLogin;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout, registered in onCreateView, can call onRefresh
 * on this fragment directly.
 */
public class GamesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * WhatsApp number taken from the admin response. It is null until getAdmin succeeds, and is
     * passed as the "wap" extra to ABActivity and into the wa.me link.
     */
    private String appnum;

    /**
     * One dialog for every request. Showing an already visible dialog changes nothing, so
     * overlapping requests don't stack dialogs.
     */
    ProgressDialog progress;

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Replaced by each games response body, so the initial empty list only matters before the
     * first answer arrives.
     */
    List<KgGames> gameslist = new ArrayList<>();
    /**
     * One String[8] per game, in the index order id, name, open time, close time, open panna, open
     * digit, close panna, close digit. This is the order AdptKgGames receives.
     */
    private final List<String[]> list = new ArrayList<>();
    /**
     * Scratch fields overwritten for each game in the loop. After a load they hold the last game's
     * values.
     */
    private String id;
    private String gameName;
    private String openTime;
    private String closeTime;
    private String openPanna;
    private String openDigit;
    private String closePanna;
    private String closeDigit;
    /**
     * Body of the most recent time-check response.
     */
    private Services user;
    private Admin admin;
    /**
     * Starline state from getKsStatus. "1" opens the starline screen, "0" shows a closed notice,
     * and any other value makes the label do nothing.
     */
    private String starstatus;
    private TextView textViewWapp;
    SwipeRefreshLayout swipeRefreshLayout;
    View view;
    private TextView textViewWallet, textViewAB, textViewStar;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the soft keyboard. When nothing has focus it falls back to a new View, so there is
     * always a view to ask for a window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_games, container, false);
        TypefaceUtil.overrideFont(getContext(), "SERIF", "fonts/osr.ttf");
        // Default preferences shared with the rest of the app. "umob" is read here, and getAdmin
        // writes "upi" and "wapp".
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        String mob = settings.getString("umob", "");
        textViewWapp = view.findViewById(R.id.tv_wappnum);

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        hideKeyboard(getActivity());
        // The wallet label belongs to the host activity's layout, not this fragment's, so it is
        // looked up on the activity.
        textViewWallet = getActivity().findViewById(R.id.all_wallet);
        textViewAB = view.findViewById(R.id.tvab);
        textViewStar = view.findViewById(R.id.tvjackpot);
        textViewStar.setOnClickListener((View v) -> {
            // starstatus stays null until the status request has answered
            if ("1".equals(starstatus)){
                Intent intent = new Intent(getContext(), ABActivity.class);
                intent.putExtra("wap", appnum);
                // Both labels open ABActivity. Only the "gm" extra differs: "ks" here and "ab"
                // below.
                intent.putExtra("gm", "ks");
                startActivity(intent);

            } else if ("0".equals(starstatus)){
                Snackbar.make(view, "Starline is closed for today", Snackbar.LENGTH_LONG).show();
            }
        });

        textViewAB.setOnClickListener((View v) -> {
            Intent intent = new Intent(getContext(), ABActivity.class);
            intent.putExtra("wap", appnum);
            intent.putExtra("gm", "ab");
            startActivity(intent);
        });
        // The four requests run concurrently, so their answers can arrive in any order.
        getAdmin();
        getGames();
        getWallet(mob);
        getKsStatus();

        textViewWapp.setOnClickListener((View v) -> {
            // wa.me opens a WhatsApp chat with appnum and a prefilled greeting; %20 is an encoded
            // space.
            String url = "https://wa.me/" + appnum + "?text=%20Hi%20Mr%20Admin";
            goToWebPage(url);
        });

        return view;
    }

    /**
     * Fetches the balance for the given mobile number and writes it into the activity's wallet
     * label.
     */
    public void getWallet (String mob) {
        progress.show();
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                // An empty body, e.g. from a non-2xx status, is passed to onFailure as an
                // HttpException so the same dismiss-and-toast path runs.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    textViewWallet.setText(user.getWallet());
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();
                    // getActivity returns null once the fragment is detached, so the toast is
                    // skipped instead of being built without a context.
                    if (getActivity() != null) Toast.makeText(getActivity(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ACTION_VIEW lets the system choose the app registered for the URL's scheme.
     */
    public void goToWebPage(String yourUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yourUrl));
        startActivity(intent);
    }

    /**
     * Rebuilds the rows from scratch. The list is cleared when an answer arrives, so rows from an
     * earlier or overlapping load never sit next to new ones. Each load also re-runs the
     * device-time check in checkDeviceTime.
     */
    private void getGames() {
        progress.show();
        checkDeviceTime();
        Call<List<KgGames>> call = UrlFile.getInstance().getMyApi().getKgGames();
        call.enqueue(new Callback<List<KgGames>>() {
            @Override
            public void onResponse(Call<List<KgGames>> call, Response<List<KgGames>> response) {
                // gameslist is null when the body is missing. In that case the old rows stay on
                // screen and only the dialog is dismissed.
                gameslist = response.body();
                if (gameslist != null) {
                    list.clear();
                    // E.g. a response with three games produces three String[8] rows.
                    for (int i = 0; i < gameslist.size(); i++) {

                        id = gameslist.get(i).getId();
                        gameName = gameslist.get(i).getGmnm();
                        openTime = gameslist.get(i).getGotym();
                        closeTime = gameslist.get(i).getGctym();
                        openPanna = gameslist.get(i).getOpan();
                        openDigit = gameslist.get(i).getOdigi();
                        closePanna = gameslist.get(i).getCpan();
                        closeDigit = gameslist.get(i).getCdigi();

                        list.add(new String[]{id, gameName, openTime, closeTime, openPanna, openDigit, closePanna, closeDigit});
                    }
                    // A new adapter is set on every load, so the RecyclerView redraws all rows
                    // from the rebuilt list.
                    RecyclerView recyclerView = view.findViewById(R.id.abgamesRecycler);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    if (getActivity() != null) {
                        recyclerView.setAdapter(new AdptKgGames(getActivity(), list));
                    }
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<List<KgGames>> call, Throwable t) {
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }

    /**
     * Loads admin contact data, saves it to preferences and shows the WhatsApp number. The number
     * then feeds appnum.
     */
    private void getAdmin() {
        progress.show();
        Call<Admin> call = UrlFile.getInstance().getMyApi().getAdmin();
        call.enqueue(new Callback<Admin>() {
            @Override
            public void onResponse(Call<Admin> call, Response<Admin> response) {

                admin = response.body();
                if (admin == null) { onFailure(call, new HttpException(response)); return; }
                if (admin.getStatus().equals("false")) {
                    progress.dismiss();
                } else if (admin.getStatus().equals("true")) {

                    editor.putString("upi", admin.getUpiid());
                    editor.putString("wapp", admin.getWapp());
                    // commit writes synchronously, so the values are stored before this callback
                    // returns.
                    editor.commit();

                    appnum = admin.getWapp();
                    textViewWapp.setText(admin.getWapp());
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Admin> call, Throwable t) {
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void checkDeviceTime() {
        progress.show();
        // Sends CONSTANTS.tdate to the server. A "false" status in the answer triggers the time
        // warning below.
        Call<Services> call = UrlFile.getInstance().getMyApi().timeCheck(CONSTANTS.tdate);
        call.enqueue(new Callback<Services>() {
            @Override
            public void onResponse(Call<Services> call, Response<Services> response) {
                user = response.body();
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // The dialog has no buttons and cannot be cancelled, so once shown it stays over
                // the screen.
                if (user.getStatus().equals("false") && getActivity() != null) {
                    progress.dismiss();
                    // a dialog needs the activity's themed window context
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Time Error")
                            .setMessage("Please check mobile time")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .show();
                }
                // On the "false" path this dismisses a second time. Dismissing a dialog that isn't
                // showing has no effect.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<Services> call, Throwable t) {
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A refresh does not re-request the admin data or the wallet. getGames calls checkDeviceTime
     * itself as well.
     */
    @Override
    public void onRefresh() {
        checkDeviceTime();
        getGames();
        getKsStatus();
        // The swipe spinner stops at once, before any answer arrives; the progress dialog covers
        // the wait.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads the starline status into starstatus. The starline label's click handler depends on it.
     */
    private void getKsStatus() {
        progress.show();
        Call<KsStatus> call = UrlFile.getInstance().getMyApi().getKsStatus();
        call.enqueue(new Callback<KsStatus>() {
            @Override
            public void onResponse(Call<KsStatus> call, Response<KsStatus> response) {

                KsStatus user = response.body();
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    starstatus = user.getStarstatus();
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<KsStatus> call, Throwable t) {
                // A failure only logs. starstatus keeps its previous value, so the label keeps
                // behaving as before.
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
            }
        });
    }
}
