/*
 * Shows a rate line and a per-game rate list. onCreateView sends two independent requests: one
 * whose message fills the rate label, and one whose game rows feed AdapterRateKg. Both share one
 * non-cancelable ProgressDialog, shown by each request and dismissed by each callback, so the
 * first answer hides it.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.R;
import com.sc.app.user.adapters.AdapterRateKg;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.KgGames;
import com.sc.app.user.api.response.Withdraw;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Loads its data only once, in onCreateView; it has no refresh path.
 */
public class RateFragment extends Fragment {


    ProgressDialog progress;

    /**
     * Replaced by the response body of getKgRate.
     */
    List<KgGames> gameslist = new ArrayList<>();
    /**
     * Rows of id, name and open time, in that index order, handed to AdapterRateKg.
     */
    private final List<String[]> list = new ArrayList<>();
    /**
     * Scratch fields overwritten for each game in the loop.
     */
    private String id;
    private String gameName;
    private String openTime, appnum, mob;
    TextView textViewRate;
    View view;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rate, container, false);
        hideKeyboard(getActivity());
        // Label for the rate text built in getRate.
        textViewRate = view.findViewById(R.id.textView11);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        recyclerView = view.findViewById(R.id.kgamesRateRecycler);
        getRate();
        getKgRate();

        return view;
    }

    private void getRate() {
        progress.show();
        Call<Withdraw> call = UrlFile.getInstance().getMyApi().getRate();
        call.enqueue(new Callback<Withdraw>() {
            @Override
            public void onResponse(Call<Withdraw> call, Response<Withdraw> response) {

                Withdraw profile = response.body();
                // An empty body is passed to onFailure as an HttpException, so the log, dismiss
                // and toast path runs.
                if (profile == null) { onFailure(call, new HttpException(response)); return; }
                if (profile.getStatus().equals("true")) {
                    progress.dismiss();
                    // The message is appended to a fixed prefix, e.g. a message of "950" shows
                    // "100 -> 950".
                    textViewRate.setText("100 -> "+profile.getMessage());
                } else if (profile.getStatus().equals("false")) {
                    progress.dismiss();
                    if (getActivity() != null) Toast.makeText(getContext(), "" + profile.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Withdraw> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the soft keyboard, falling back to a new View when nothing has focus so a window token
     * can always be requested.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void getKgRate() {
        progress.show();

        // Cleared before the request is sent, so each view creation starts from no rows.
        list.clear();
        Call<List<KgGames>> call = UrlFile.getInstance().getMyApi().getkgRates();
        call.enqueue(new Callback<List<KgGames>>() {
            @Override
            public void onResponse(Call<List<KgGames>> call, Response<List<KgGames>> response) {
                gameslist = response.body();
                // A null body leaves the list empty and the recycler without an adapter; only the
                // dialog is dismissed.
                if (gameslist != null) {
                    for (int i = 0; i < gameslist.size(); i++) {

                        id = gameslist.get(i).getId();
                        gameName = gameslist.get(i).getGmnm();
                        openTime = gameslist.get(i).getGotym();

                        // E.g. four games in the response give four String[3] rows.
                        list.add(new String[]{id, gameName, openTime});
                    }
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    if (getActivity() != null) {
                        // Built only while attached, since getActivity is null after the fragment
                        // is detached.
                        recyclerView.setAdapter(new AdapterRateKg(getActivity(), list));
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
}
