/*
 * Lets the user ask to withdraw wallet money to the bank and UPI details saved in default shared
 * preferences. When the view is created it reads those details and the session, then starts two
 * requests: getWithLimit fills the minimum amount in w_limit, and checkMoneyTime either shows a
 * note or hides the form when the server says no. The button runs the checks in a fixed order,
 * fetches the current wallet balance, and opens a YES/NO dialog, and YES calls sendReq. Every call
 * goes through UrlFile and shares one progress dialog.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.sc.app.user.Login;
import com.sc.app.user.R;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.AddMoney;
import com.sc.app.user.api.response.UserLogin;
import com.sc.app.user.api.response.WithLimit;
import com.sc.app.user.api.response.Withdraw;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WithdrawMoneyFragment extends Fragment {

    View view;
    /**
     * The button, the amount field and the note are found in onCreateView, and checkMoneyTime may
     * hide the button and the field.
     */
    Button buttonReq;
    EditText editTextAmount;
    TextView textViewNote;
    SharedPreferences settings;
    ProgressDialog progress;
    /**
     * w_limit stays empty until the limit reply arrives. wall holds the last fetched balance. upi
     * holds the chosen handle with a two-letter prefix and is null when no handle is saved.
     */
    String mob, amount, w_limit = "", wall = "", name, upi, accno, ifsc, gpay, ppay, paytm, bhim, usessid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

    /**
     * The work is all asynchronous: this method only reads preferences, starts the two startup
     * requests and installs the click handler.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_withdraw_money, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // The user cannot cancel the dialog, so only a callback closes it.
        progress.setCancelable(false);
        textViewNote = view.findViewById(R.id.tvNoteWith);
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The holder name comes from key "ahn". Every key defaults to an empty string, and the
        // click handler treats an empty string as missing.
        name = settings.getString("ahn", "");
        mob = settings.getString("umob", "");
        accno = settings.getString("accno", "");
        ifsc = settings.getString("ifsc", "");
        gpay = settings.getString("gpay", "");
        ppay = settings.getString("ppay", "");
        paytm = settings.getString("paytm", "");
        bhim = settings.getString("bhim", "");
        usessid = settings.getString("usessid", "");

        hideKeyboard(getActivity());

        // getWithLimit and checkMoneyTime are both started here and their replies may arrive in
        // either order. The startup requests use the progress field, so it must be set above.
        getWithLimit();
        editTextAmount = view.findViewById(R.id.et_add_moneywallet);
        buttonReq = view.findViewById(R.id.btn_withdrawMoney);

        // Only the first non-empty handle is used, checked in the order gpay, ppay, paytm, bhim
        // and tagged gp:, pp:, pt:, up:. For example, empty gpay and ppay "abc" give "pp:abc".
        if (!gpay.isEmpty()) {
            upi = "gp:" + gpay;
        } else if (!ppay.isEmpty()) {
            upi = "pp:" + ppay;
        } else if (!paytm.isEmpty()) {
            upi = "pt:" + paytm;
        } else if (!bhim.isEmpty()) {
            upi = "up:" + bhim;
        }

        checkMoneyTime();

        // The checks stop at the first failure, in this order: amount, name, mobile, account
        // number, IFSC, at least one UPI handle, session id, the loaded limit, then the amount
        // against the limit.
        buttonReq.setOnClickListener(v -> {
            amount = editTextAmount.getText().toString();
            if (amount.isEmpty()) {
                editTextAmount.requestFocus();
                editTextAmount.setError("Enter amount");
            } else {
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                } else {
                    if (mob.isEmpty()) {
                        // An empty mobile number is treated as an ended session: Login is started
                        // and the toast is shown over it.
                        startActivity(new Intent(getContext(), Login.class));
                        Toast.makeText(getContext(), "Session time out", Toast.LENGTH_SHORT).show();
                    } else {
                        if (accno.isEmpty()) {
                            Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ifsc.isEmpty()) {
                                Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                            } else {
                                // The same test that leaves upi null in onCreateView, so a request
                                // is never sent without a handle.
                                if (gpay.isEmpty() && ppay.isEmpty() && paytm.isEmpty() && bhim.isEmpty()) {
                                    Toast.makeText(getContext(), "Enter UPI details", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (usessid.isEmpty()) {
                                        // An empty session id also counts as an ended session and
                                        // sends the user to Login.
                                        startActivity(new Intent(getContext(), Login.class));
                                        Toast.makeText(getContext(), "Session time out", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Both strings must be whole numbers here, and w_limit
                                        // holds one only after getWithLimit's "true" reply, so
                                        // until then nothing is sent. Only amounts below the
                                        // limit are rejected. With a limit of "500", 499 is
                                        // refused and 500 passes.
                                        if (w_limit.isEmpty()) {
                                            Toast.makeText(getContext(), "Minimum amount not loaded, please try again", Toast.LENGTH_SHORT).show();
                                        } else if (Integer.parseInt(amount) < Integer.parseInt(w_limit)) {
                                            editTextAmount.requestFocus();
                                            editTextAmount.setError("Enter amount greater than " + w_limit);
                                        } else {
                                            progress.show();
                                            // The balance is fetched only after the checks pass,
                                            // so the dialog shows the server's figure at that
                                            // moment.
                                            Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
                                            call.enqueue(new Callback<UserLogin>() {
                                                @Override
                                                public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                                                    UserLogin user = response.body();
                                                    // A null body means an unsuccessful HTTP reply, and
                                                    // it is handled like a network failure.
                                                    if (user == null) { onFailure(call, new HttpException(response)); return; }
                                                    if (user.getStatus().equals("true")) {
                                                        wall = user.getWallet();
                                                        progress.dismiss();
                                                        // The fragment may have been detached while the call
                                                        // ran, and then no dialog is built.
                                                        if (getActivity() == null) return;
                                                        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                                                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.withdraw_pop_up, viewGroup, false);
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                        builder.setView(dialogView);
                                                        builder.setCancelable(true);
                                                        final AlertDialog alertDialog = builder.create();
                                                        // A transparent window background lets the rounded
                                                        // drawable set on dialogView show as the dialog's
                                                        // shape.
                                                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        dialogView.setBackground(getResources().getDrawable(R.drawable.button_rounded));
                                                        TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                                                        // Remaining is worked out in float from the two
                                                        // strings and is only displayed: a wallet of "1000"
                                                        // with an amount of "250" shows 750.0.
                                                        cardtextView_title.setText("Withdrawal Request!!!\nTotal Balance : ₹" + wall + "\nDeduction : ₹" + amount + "\nRemaining : ₹" + (Float.parseFloat(wall) - Float.parseFloat(amount)));
                                                        cardtextView_title.setTextSize(20);
                                                        TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                                                        textView_otime.setText("YES");
                                                        textView_otime.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog.dismiss();
                                                                // YES closes the dialog and sends the request with
                                                                // the mobile, name, account, IFSC, session, entered
                                                                // amount and the upi picked in onCreateView.
                                                                sendReq(mob, name, accno, ifsc, usessid, amount, upi);
                                                            }
                                                        });
                                                        TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                                                        textView_ctime.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                                        textView_ctime.setText("NO");
                                                        // NO only closes the dialog, so nothing is sent.
                                                        textView_ctime.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } else if (user.getStatus().equals("false")) {
                                                        progress.dismiss();
                                                        if (getActivity() != null) Toast.makeText(getActivity(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<UserLogin> call, Throwable t) {
                                                    // Logs under the tag "error" and then tells the
                                                    // user, and a null message is shown as "null".
                                                    Log.e("error", "" + t.getMessage());
                                                    progress.dismiss();
                                                    if (getActivity() != null) Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Stores the server's minimum withdrawal in w_limit, which the click handler later parses as
     * an int. On "false" the server message is shown in a snackbar on the fragment's root view.
     */
    private void getWithLimit() {
        progress.show();
        Call<WithLimit> call = UrlFile.getInstance().getMyApi().withLimit();
        call.enqueue(new Callback<WithLimit>() {
            @Override
            public void onResponse(Call<WithLimit> call, Response<WithLimit> response) {
                WithLimit user = response.body();
                // A null body goes to onFailure, which dismisses the dialog and shows the
                // exception message.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    w_limit = user.getW_limit();
                } else if (user.getStatus().equals("false")) {
                    // The snackbar is shown only while the fragment has an activity, because it is
                    // anchored to view.
                    if (getActivity() != null) {
                        Snackbar.make(view, "" + user.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WithLimit> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    /**
     * Asks the server whether withdrawals are open now, passing the code "w". On "true" the note
     * shows the server message. On "false" the amount field and button are set to GONE, so no
     * request can start, and the message is shown in the note and in a snackbar.
     */
    private void checkMoneyTime() {
        progress.show();
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().checkMoneyTime("w");
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney user = response.body();
                // A null body goes to onFailure, which leaves the form visible.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    textViewNote.setText(user.getMessage());
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    // GONE also removes the views from the layout, and nothing in this fragment
                    // makes them visible again.
                    buttonReq.setVisibility(View.GONE);
                    editTextAmount.setVisibility(View.GONE);
                    textViewNote.setText(user.getMessage());
                    if (getActivity() != null) {
                        Snackbar.make(view, "" + user.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    /**
     * The argument order must match the order getMyApi().sendReq expects.
     */
    private void sendReq(String mob, String name, String accno, String ifsc, String usessid, String amount, String upi) {
        progress.show();
        // The upi argument is the prefixed handle, such as "gp:" plus the saved number.
        Call<Withdraw> call = UrlFile.getInstance().getMyApi().sendReq(mob, name, accno, ifsc, usessid, amount, upi);
        call.enqueue(new Callback<Withdraw>() {
            @Override
            public void onResponse(Call<Withdraw> call, Response<Withdraw> response) {
                Withdraw user = response.body();
                // A null body is handled as a failure, which dismisses the dialog.
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                if (user.getStatus().equals("true")) {
                    // On success only the amount field is cleared. No message is shown and the
                    // balance is not fetched again.
                    editTextAmount.getText().clear();
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();
                    // A "false" reply keeps the entered amount and shows the server message.
                    if (getActivity() != null) Toast.makeText(getContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Withdraw> call, Throwable t) {
                // Logs under the tag "error", closes the dialog and shows the message, and a null
                // message prints as "null".
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
