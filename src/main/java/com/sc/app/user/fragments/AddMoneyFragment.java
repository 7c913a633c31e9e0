/*
 * Takes a point amount, opens the chosen UPI app with a prefilled pay link and, when that app
 * reports a successful transaction, asks the server to credit the wallet. On creation it fires two
 * independent requests: getUpi fills upi with payees and per-app limits, and checkMoneyTime shows
 * a note and can hide the buttons. pay refuses to go on until upi has loaded. It stores the amount
 * and the app in fields because onActivityResult needs them once the payment app returns.
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sc.app.user.R;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.AddMoney;
import com.sc.app.user.api.response.GetUPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Adds points through a UPI app: the payee and each app's limit come from getUPI. The wallet is
 * credited (addMoney) only when the payment app answers with a successful transaction.
 */
public class AddMoneyFragment extends Fragment {
    /**
     * Request code that ties a result back to the launch in pay; results with any other code are
     * ignored.
     */
    static final int UPI_PAYMENT = 7;
    /**
     * Parallel arrays indexed by button position (0 GPay, 1 PhonePe, 2 Paytm). The APPS entry is
     * sent to the server as the transaction type, and APP_PACKAGES pins the intent to that app.
     */
    static final String[] APPS = {"gpay", "phonepe", "paytm"};
    static final String[] APP_NAMES = {"GPay", "PhonePe", "Paytm"};
    static final String[] APP_PACKAGES = {"com.google.android.apps.nbu.paisa.user", "com.phonepe.app", "net.one97.paytm"};

    View view;
    EditText editTextPoints;
    TextView textViewNote;
    /**
     * Sized from APPS so each button index lines up with the arrays above.
     */
    Button[] buttons = new Button[APPS.length];
    ProgressDialog progress;
    SharedPreferences settings;
    /**
     * Null until getUpi gets a "true" status; pay checks it before reading payees and limits.
     */
    GetUPI upi;
    /**
     * Amount and app of the payment in flight: pay sets them and onActivityResult reads them.
     */
    String amount, app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_money, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editTextPoints = view.findViewById(R.id.editText_points);
        textViewNote = view.findViewById(R.id.tvNodeAddMoney);
        buttons[0] = view.findViewById(R.id.btn_addMoneygp);
        buttons[1] = view.findViewById(R.id.btn_addMoneypp);
        buttons[2] = view.findViewById(R.id.btn_addMoneyptm);
        for (int i = 0; i < buttons.length; i++) {
            // Copied into an effectively final local so each lambda keeps its own index.
            int index = i;
            buttons[i].setOnClickListener(v -> pay(index));
        }
        // Both requests are asynchronous and may complete in either order.
        getUpi();
        checkMoneyTime();
        return view;
    }

    private void pay(int i) {
        String points = editTextPoints.getText().toString().trim();
        // One to seven digits keeps parseInt from overflowing (at most 9999999), and the zero
        // check rejects "0" or "000". Signs, decimals and empty input fail the pattern.
        if (!points.matches("[0-9]{1,7}") || Integer.parseInt(points) == 0) {
            editTextPoints.requestFocus();
            editTextPoints.setError("Enter points");
            return;
        }
        if (upi == null) {
            Toast.makeText(getContext(), "Payment details not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same order as APPS, so index i picks the matching payee and limit.
        String[] payees = {upi.getGpay(), upi.getPhonepe(), upi.getPaytm()};
        String[] limits = {upi.getGpay_limit(), upi.getPhonepe_limit(), upi.getPaytm_limit()};
        // Example: with a limit of "5000" for i = 1, an entry of 6000 gets "Maximum 5000 through
        // PhonePe" and 5000 passes.
        if (Integer.parseInt(points) > Integer.parseInt(limits[i])) {
            editTextPoints.requestFocus();
            editTextPoints.setError("Maximum " + limits[i] + " through " + APP_NAMES[i]);
            return;
        }
        // Set only after every check has passed, so a rejected attempt leaves the earlier values
        // in place.
        amount = points;
        app = APPS[i];
        // UPI pay link parameters: pa is the payee address, pn the payee name, tn the note, am the
        // amount and cu the currency.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", payees[i])
                .appendQueryParameter("pn", getString(R.string.app_name))
                .appendQueryParameter("tn", "Add points")
                .appendQueryParameter("am", points)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the intent to one package makes a missing app throw ActivityNotFoundException
        // instead of opening a chooser.
        intent.setPackage(APP_PACKAGES[i]);
        try {
            startActivityForResult(intent, UPI_PAYMENT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), APP_NAMES[i] + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** UPI apps answer with "response": "txnId=...&responseCode=...&Status=SUCCESS&txnRef=...". */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPI_PAYMENT) return;
        String response = data == null ? null : data.getStringExtra("response");
        // Any result other than OK, or a missing "response" extra, counts as cancelled, and no
        // server call is made.
        if (resultCode != Activity.RESULT_OK || response == null) {
            Toast.makeText(getContext(), "Payment cancelled", Toast.LENGTH_SHORT).show();
            return;
        }
        String status = "", txnId = "";
        // Example: "txnId=AB12&responseCode=00&Status=SUCCESS" gives status "SUCCESS" and txnId
        // "AB12". Keys match regardless of case, splitting with limit 2 keeps any "=" inside a
        // value, and pairs without "=" are skipped.
        for (String pair : response.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equalsIgnoreCase("Status")) status = kv[1];
            if (kv[0].equalsIgnoreCase("txnId")) txnId = kv[1];
        }
        // Needs both a success status and a non-empty transaction id; the id goes to the server
        // along with the amount and app that pay saved.
        if (status.equalsIgnoreCase("success") && !txnId.isEmpty()) {
            addMoney(settings.getString("umob", ""), settings.getString("usessid", ""), txnId, amount, app);
        } else {
            Toast.makeText(getContext(), "Payment failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void addMoney(String umob, String usessid, String txnid, String amount, String ttype) {
        progress.show();
        // The last argument is always the literal "success", since only results that passed the
        // check above reach this call.
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().addMoney(umob, usessid, txnid, amount, ttype, "success");
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney result = response.body();
                // A null body, as on an HTTP error status, is routed into onFailure so the dialog
                // is dismissed and the error is reported in one place.
                if (result == null) { onFailure(call, new HttpException(response)); return; }
                progress.dismiss();
                // The fragment may be detached by the time the callback runs, hence the
                // getActivity check before the toast.
                if (getActivity() != null) Toast.makeText(getContext(), "" + result.getMessage(), Toast.LENGTH_SHORT).show();
                // The input is cleared only on a "true" status, so the user can retry after any
                // other answer.
                if (result.getStatus().equals("true")) editTextPoints.getText().clear();
            }

            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUpi() {
        Call<GetUPI> call = UrlFile.getInstance().getMyApi().getUpi();
        call.enqueue(new Callback<GetUPI>() {
            @Override
            public void onResponse(Call<GetUPI> call, Response<GetUPI> response) {
                GetUPI body = response.body();
                if (body == null) { onFailure(call, new HttpException(response)); return; }
                // On any other status upi stays null, and every button then reports that payment
                // details are not loaded.
                if (body.getStatus().equals("true")) upi = body;
                else Toast.makeText(getContext(), "" + body.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<GetUPI> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                if (getActivity() != null) Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** "a" asks about the add-money window; outside it the buttons are hidden. */
    private void checkMoneyTime() {
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().checkMoneyTime("a");
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                AddMoney result = response.body();
                if (result == null) { onFailure(call, new HttpException(response)); return; }
                textViewNote.setText(result.getMessage());
                // Only "false" hides the buttons; any other status, or a failed request, leaves
                // them usable.
                if (result.getStatus().equals("false")) {
                    for (Button b : buttons) b.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                // A failure is only logged: the note keeps its layout text and the buttons stay
                // visible.
                Log.e("error", "" + t.getMessage());
            }
        });
    }
}
