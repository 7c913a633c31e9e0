/*
 * Shows the notice list. onCreateView inflates the layout, prepares a non-cancelable progress
 * dialog and sends one request for the notices. The callback turns each Notice into a String[] row
 * and hands the rows to AdptNotice. An empty or missing answer only shows a short toast.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.R;
import com.sc.app.user.adapters.AdptNotice;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Notice;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no refresh path: notices are loaded once per view creation.
 */
public class NoticeFragment extends Fragment {
    ProgressDialog progress;
    private String mob;
    View view;
    /**
     * Holds the most recent response body.
     */
    List<Notice> gameslist = new ArrayList<>();
    /**
     * Rows of id, message, date and time, in that index order. E.g. two notices give two String[4]
     * rows.
     */
    private final List<String[]> list = new ArrayList<>();
    /**
     * Scratch fields overwritten for each notice in the loop.
     */
    private String id;
    private String msg;
    private String dates;
    private String times;
    private String extra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notice, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        hideKeyboard(getActivity());
        getNotice();
        return view;
    }

    /**
     * Same keyboard-hiding helper as in the other fragments. Without a focused view it takes the
     * token from a new View.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void getNotice() {
        // Cleared before the request is sent, not when its answer arrives, so a recreated view
        // starts from no rows.
        list.clear();
        progress.show();

        Call<List<Notice>> call = UrlFile.getInstance().getMyApi().getNotices();
        call.enqueue(new Callback<List<Notice>>() {
            @Override
            public void onResponse(Call<List<Notice>> call, Response<List<Notice>> response) {
                gameslist = response.body();

                // A missing body and an empty list get the same "Nothing" toast and leave the list
                // without rows.
                if (gameslist == null || gameslist.size() == 0){
                    if (getActivity() != null) Toast.makeText(getContext(), "Nothing", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                } else {
                    if (gameslist != null) {
                        for (int i = 0; i < gameslist.size(); i++) {

                            id = gameslist.get(i).getId();
                            msg = gameslist.get(i).getMsg();
                            dates = gameslist.get(i).getDates();
                            times = gameslist.get(i).getTimes();

                            list.add(new String[]{id, msg, dates, times});
                        }
                        RecyclerView recyclerView = view.findViewById(R.id.rec_notif);
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // With reverse layout the last notice in the response is drawn at the top,
                        // and stackFromEnd anchors the rows to that top edge.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        progress.dismiss();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // The adapter gets the application context, and it is only built while the
                        // fragment is still attached.
                        if (getActivity() != null) recyclerView.setAdapter(new AdptNotice(getActivity().getApplicationContext(), list));

                    }
                }
            }

            @Override
            public void onFailure(Call<List<Notice>> call, Throwable t) {
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
