/*
 * Loads the user's profile from the server, using the mobile number and session id kept in the
 * default shared preferences, and fills four text views with name, mobile, email and wallet. A
 * progress dialog covers the request and is dismissed on every path through the callbacks. A
 * "false" status or a failed call is reported in a toast.
 */
package com.sc.app.user.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sc.app.user.R;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.Profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the logged-in user's details as the server has them.
 */
public class ProfileFragment extends Fragment {
    View view;
    ProgressDialog progress;
    /**
     * Set only after a "true" response; until then they show whatever text the layout gives them.
     */
    TextView textViewName, textViewMobile, textViewEmail, textViewWallet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        textViewName = view.findViewById(R.id.name);
        textViewMobile = view.findViewById(R.id.mobile);
        textViewEmail = view.findViewById(R.id.user_email);
        textViewWallet = view.findViewById(R.id.wallet_amount);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Missing keys are sent as empty strings rather than skipping the request.
        getProfile(settings.getString("umob", ""), settings.getString("usessid", ""));
        return view;
    }

    private void getProfile(String umob, String usessid) {
        progress.show();
        Call<Profile> call = UrlFile.getInstance().getMyApi().getProfile(umob, usessid);
        call.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                Profile profile = response.body();
                // A null body, as on an HTTP error status, goes through onFailure so the dialog is
                // dismissed and the error is shown there.
                if (profile == null) { onFailure(call, new HttpException(response)); return; }
                progress.dismiss();
                if (profile.getStatus().equals("true")) {
                    textViewName.setText("Name: " + profile.getUname());
                    textViewMobile.setText("Mobile: " + profile.getUmob());
                    textViewEmail.setText("Email: " + profile.getUmail());
                    textViewWallet.setText("Wallet: " + profile.getWallet());
                } else if (profile.getStatus().equals("false")) {
                    // The callback may run after the fragment has left its activity, when
                    // getContext would return null, so the toast is guarded.
                    if (getActivity() != null) Toast.makeText(getContext(), "" + profile.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
