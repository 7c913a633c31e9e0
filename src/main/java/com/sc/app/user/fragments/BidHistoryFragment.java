/*
 * Loads the user's bid history from the server when the view is created and lists it in a
 * RecyclerView. onCreateView reads the mobile number and session id from default preferences and
 * passes them to getHistory. getHistory enqueues the request, turns each returned BidHistory into
 * a row of eight strings and hands the rows to AdapterBidHistory. The list and hasError fields are
 * shared between getHistory and its callback, and the progress dialog shown before the call is
 * dismissed on every path.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.R;
import com.sc.app.user.adapters.AdapterBidHistory;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.BidHistory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BidHistoryFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressDialog progress;
    View view;
    private String amount, dates, gtime, gmid, gmselect, gtype, uwallet,cwallet, umob, usessid;
    List<BidHistory> gameslist = new ArrayList<>();
    private final List<String[]> list = new ArrayList<>();
    int hasError = 0;
    SharedPreferences.Editor editor;
    SharedPreferences settings;

    public BidHistoryFragment(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_bid_history, container, false);
        recyclerView =view.findViewById(R.id.abgamesRecyclerHistory);

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());

        editor = settings.edit();
        // Absent keys read as empty strings, which are still sent with the request.
        umob = settings.getString("umob","");
        usessid = settings.getString("usessid","");
        progress=new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        hideKeyboard(getActivity());
        getHistory(umob, usessid);

       return view;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void getHistory(String umob, String usessid) {

        // Cleared first, so a repeated fetch does not append to the rows of the previous one, and
        // a "false" row from an earlier fetch does not hide this one.
        list.clear();
        hasError = 0;
        progress.show();

        Call<List<BidHistory>> call= UrlFile.getInstance().getMyApi().getBidHis(umob,usessid);
        call.enqueue(new Callback<List<BidHistory>>() {
            @Override
            public void onResponse(Call<List<BidHistory>> call, Response<List<BidHistory>> response) {

                // A null body, as Retrofit gives for a non-2xx response, is passed to onFailure
                // inside an HttpException whose message carries the HTTP status code.
                gameslist = response.body();
                if(gameslist!=null){
                    for (int i = 0; i < gameslist.size(); i++) {
                        // One row with status "false" discards the whole result. The loop returns,
                        // the dialog is dismissed and no adapter is set, so rows already added to
                        // list are not shown.
                        if (gameslist.get(i).getStatus().equals("false")) {
                            hasError = 1;
                            progress.dismiss();
                            return;
                        }
                        amount = gameslist.get(i).getAmount();
                        dates = gameslist.get(i).getDates();
                        gtime = gameslist.get(i).getGtime();
                        gmid = gameslist.get(i).getGmid();
                        gmselect = gameslist.get(i).getGmselect();
                        gtype = gameslist.get(i).getGtype();
                        uwallet = gameslist.get(i).getUwallet();
                        cwallet = gameslist.get(i).getCwallet();

                        // Every row uses the same column order: amount, dates, gtime, gmid,
                        // gmselect, gtype, uwallet, cwallet, so index 0 is always the amount.
                        // Reordering here changes what AdapterBidHistory receives at each index.
                        list.add(new String[]{amount, dates, gtime, gmid, gmselect, gtype, uwallet,cwallet});

                    }
                    if (hasError != 1) {
                        progress.dismiss();
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // With reverseLayout and stackFromEnd together, the last row of the
                        // response appears first, at the top of the list.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // Skipped once the fragment is detached. The adapter gets the application
                        // context, which outlives the activity.
                        if (getActivity() != null) recyclerView.setAdapter(new AdapterBidHistory(getActivity().getApplicationContext(), list));

                    }
                } else onFailure(call, new HttpException(response));
            }

            @Override
            public void onFailure(Call<List<BidHistory>> call, Throwable t) {
                // Both real failures and the rerouted null-body case end here, and each dismisses
                // the dialog.
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }
}
