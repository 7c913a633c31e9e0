/*
 * Shows the list of winners for the signed-in user. When the view is created it reads the mobile
 * number and session id stored under "umob" and "usessid" in default shared preferences, hides the
 * soft keyboard and starts one asynchronous request through UrlFile. Each Winners entry in the
 * reply becomes an eight-string row for AdptWinns, and no rows are shown if an entry reports
 * status "false". A progress dialog covers the request, and every reply path dismisses it.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.R;
import com.sc.app.user.adapters.AdptWinns;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Winners;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WinnersFragment extends Fragment {
    View view;
    ProgressDialog progress;
    RecyclerView recyclerView;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recent response body and is replaced on each reply, so it is null after an
     * unsuccessful HTTP reply.
     */
    List<Winners> gameslist = new ArrayList<>();
    /**
     * Scratch copies of one entry's fields, overwritten for each entry and then packed into a row.
     */
    private String umob, usessid, winAmount, currentBalance, walletBalance, date, time, gameId, selectedGame, gameType;
    /**
     * Each row keeps the fixed order win amount, current balance, wallet balance, date, time, game
     * id, selected game, game type, and AdptWinns reads it by that position.
     */
    private final List<String[]> list = new ArrayList<String[]>();
    /**
     * Set to 1 when an entry has status "false", and that value blocks the adapter from being set.
     */
    int hasError = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the soft keyboard for the activity's window, and flag 0 asks for no extra hide
     * options.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_winners, container, false);
        // The user cannot cancel the dialog, so it stays up until a callback dismisses it.
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        recyclerView = view.findViewById(R.id.abgamesRecyclerWinner);
        // Missing keys give empty strings, and the request is sent with them anyway.
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        hideKeyboard(getActivity());
        getWinners(umob, usessid);
        return view;
    }

    /**
     * The list and hasError are cleared before each request, so rows from an earlier load are not
     * repeated and its "false" row does not hide this one; the adapter gets this same list object.
     */
    private void getWinners(final String umob, final String usessid) {
        list.clear();
        hasError = 0;
        progress.show();
        // Retrofit's enqueue runs the call in the background and calls back on the main thread,
        // which lets the callbacks update views.
        Call<List<Winners>> call = UrlFile.getInstance().getMyApi().getWinns(umob, usessid);
        call.enqueue(new Callback<List<Winners>>() {
            @Override
            public void onResponse(Call<List<Winners>> call, Response<List<Winners>> response) {
                // For an unsuccessful HTTP status body() is null, and that case goes to onFailure
                // below.
                gameslist = response.body();
                if (gameslist != null) {
                    for (int i = 0; i < gameslist.size(); i++) {
                        // The first "false" entry ends the loop and hides the whole list. Statuses
                        // true, true, false leave two rows in list but set no adapter.
                        if (gameslist.get(i).getStatus().equals("false")) {
                            hasError = 1;
                            progress.dismiss();
                            break;
                        } else {
                            winAmount = gameslist.get(i).getWinamt();
                            currentBalance = gameslist.get(i).getCbal();
                            walletBalance = gameslist.get(i).getWbal();
                            date = gameslist.get(i).getWdate();
                            time = gameslist.get(i).getWtime();
                            gameId = gameslist.get(i).getWgmid();
                            selectedGame = gameslist.get(i).getGmselected();
                            gameType = gameslist.get(i).getGametype();
                            list.add(new String[] {winAmount, currentBalance, walletBalance, date, time, gameId, selectedGame, gameType});
                        }
                    }
                    // An empty reply list also lands here and sets an adapter with no rows.
                    if (hasError != 1) {
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout shows the last row of the reply first, so winners A, B, C
                        // appear as C, B, A.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        progress.dismiss();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // The adapter is set only while the fragment has an activity, and it is
                        // built with the application context.
                        if (getActivity() != null) recyclerView.setAdapter(new AdptWinns(getActivity().getApplicationContext(), list));
                    }
                } else onFailure(call, new HttpException(response));
            }

            @Override
            public void onFailure(Call<List<Winners>> call, Throwable t) {
                // Also called from onResponse with an HttpException when the body is null. The ""
                // prefix shows a null message as "null".
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), ""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
