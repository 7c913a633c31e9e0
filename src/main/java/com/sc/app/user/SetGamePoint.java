/*
 * Collects bids for one sub-game and sends them together. Each Add expands the entry through
 * numbersFor into one or more numbers, checks the points and the running total against wallet, and
 * appends one row per number to bids; BidAdapter shows those rows with a delete action. Submit
 * opens a confirmation dialog, then checkTime asks the server whether the session is still open,
 * and sendBids posts every row in one string. On success the rows are cleared and getWallet
 * refreshes the balance, while showTotals derives total from bids after each change.
 */
package com.sc.app.user;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.PlayKgGames;
import com.sc.app.user.api.response.TimesNowKg;
import com.sc.app.user.api.response.UserLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Builds a list of bids for one sub-game ("1" to "11", see NAMES) of the game in "gmpos" and sends
 * it in one request. "gmtype" is "normal" (open or close session) or "jd" (the open session is
 * over: close only). "wallet" is the balance the bids are checked against.
 */
public class SetGamePoint extends AppCompatActivity {
    /**
     * Indexed by sub-game number, so index 0 is empty and subGmType parses straight into an index.
     * Any subGmType other than "1" to "11" makes onCreate throw.
     */
    static final String[] NAMES = {"", "Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana",
            "SP DP TP", "SP Motor", "DP Motor", "Odd Even", "Family Jodi", "Red Jodi"};
    /**
     * The ten doubles plus every pair whose digits differ by 5 mod 10, in both orders: 20 numbers,
     * all bid at once by sub-game 11.
     */
    static final String[] RED_JODIS = {"00", "11", "22", "33", "44", "55", "66", "77", "88", "99",
            "05", "50", "16", "61", "27", "72", "38", "83", "49", "94"};

    TextView textViewTitle, textViewWallet, textViewCount, textViewTotal;
    EditText editTextDigit, editTextPoints;
    RadioGroup radioGroup;
    RadioButton radioOpen, radioClose;
    CheckBox checkBoxSp, checkBoxDp, checkBoxTp;
    Spinner spinnerOddEven;
    Button buttonAdd, buttonSubmit;
    ProgressDialog progress;
    SharedPreferences settings;
    String gmPos, gmType, subGmType, gmName, umob, usessid;
    /**
     * The balance that bids are checked against, parsed from the extra and replaced by getWallet
     * after a successful send.
     */
    double wallet;
    /**
     * The sum of the points of all rows; addBids relies on showTotals having recomputed it after
     * the last change.
     */
    int total = 0;
    /** One row a bid: number, points, session ("open"/"close"), sub-game name. */
    final List<String[]> bids = new ArrayList<>();
    BidAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_game_point);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        gmPos = getIntent().getStringExtra("gmpos");
        gmType = getIntent().getStringExtra("gmtype");
        subGmType = getIntent().getStringExtra("subgmtype");
        gmName = getIntent().getStringExtra("gmnm");
        // A missing or unreadable balance becomes 0, so every Add then fails the balance check.
        wallet = parseWallet(getIntent().getStringExtra("wallet"));

        ImageView imageViewBack = findViewById(R.id.form_Back);
        imageViewBack.setOnClickListener(v -> finish());
        textViewTitle = findViewById(R.id.tooltitlegamepoint);
        textViewTitle.setText(gmName + " - " + NAMES[Integer.parseInt(subGmType)]);
        textViewWallet = findViewById(R.id.wallet_balance_setGamept);
        textViewWallet.setText(getIntent().getStringExtra("wallet"));
        textViewCount = findViewById(R.id.no_of_game);
        textViewTotal = findViewById(R.id.total_game_amount);
        editTextDigit = findViewById(R.id.editText_digit);
        editTextPoints = findViewById(R.id.editText_points);
        radioGroup = findViewById(R.id.rg);
        radioOpen = findViewById(R.id.rb_coldfusion);
        radioClose = findViewById(R.id.rb_flex);
        checkBoxSp = findViewById(R.id.cb_sp);
        checkBoxDp = findViewById(R.id.cb_dp);
        checkBoxTp = findViewById(R.id.cb_tp);
        spinnerOddEven = findViewById(R.id.jd_spinner);
        spinnerOddEven.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"Odd", "Even"}));
        LinearLayout layoutSpDpTp = findViewById(R.id.spdptp_layout);

        // Jodis span both sessions and are played before the open time; the "jd" game only has
        // its close session left.
        if (isJodi(subGmType)) {
            radioGroup.setVisibility(View.GONE);
            // The hidden radios stay on open, so jodi bids are sent with session open.
            radioOpen.setChecked(true);
        } else if (gmType.equals("jd")) {
            radioOpen.setEnabled(false);
            radioClose.setChecked(true);
        } else {
            radioOpen.setChecked(true);
        }
        // 6 shows the SP/DP/TP boxes, 9 swaps the digit field for the Odd/Even spinner, and 11
        // hides the field because numbersFor ignores its entry.
        if (subGmType.equals("6")) layoutSpDpTp.setVisibility(View.VISIBLE);
        if (subGmType.equals("9")) {
            spinnerOddEven.setVisibility(View.VISIBLE);
            editTextDigit.setVisibility(View.GONE);
        }
        if (subGmType.equals("11")) editTextDigit.setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BidAdapter();
        recyclerView.setAdapter(adapter);
        // Shows zero bids and a zero total before anything is added.
        showTotals();

        buttonAdd = findViewById(R.id.btn_add);
        buttonAdd.setOnClickListener(v -> addBids());
        buttonSubmit = findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(v -> confirm());
    }

    private void addBids() {
        String points = editTextPoints.getText().toString().trim();
        // For 9 the entry is the spinner's text, Odd or Even; for 11 the hidden digit field is
        // read but not used.
        String entry = subGmType.equals("9") ? spinnerOddEven.getSelectedItem().toString()
                : editTextDigit.getText().toString().trim();
        List<String> numbers = numbersFor(subGmType, entry, checkBoxSp.isChecked(), checkBoxDp.isChecked(), checkBoxTp.isChecked());
        // An empty result means the entry was rejected. For 6, a valid digit with no box ticked
        // also gives nothing, so that case gets its own message.
        if (numbers.isEmpty()) {
            if (subGmType.equals("6") && entry.matches("[0-9]")) {
                Toast.makeText(this, "Select SP, DP or TP", Toast.LENGTH_SHORT).show();
            } else {
                editTextDigit.requestFocus();
                editTextDigit.setError("Enter a valid " + NAMES[Integer.parseInt(subGmType)]);
            }
            return;
        }
        // One to seven digits keeps parseInt within int and rejects signs, decimals and blanks; 0
        // is refused separately.
        if (!points.matches("[0-9]{1,7}") || Integer.parseInt(points) == 0) {
            editTextPoints.requestFocus();
            editTextPoints.setError("Enter points above 0");
            return;
        }
        // Each number the entry expands to costs the full points. Example: Family Jodi 12 gives 4
        // numbers, so 10 points cost 40; with total 70 and wallet 100, 110 exceeds the balance and
        // nothing is added.
        int cost = Integer.parseInt(points) * numbers.size();
        if (total + cost > wallet) {
            Toast.makeText(this, "Insufficient wallet balance", Toast.LENGTH_SHORT).show();
            return;
        }
        // The session is open unless the close radio is checked.
        String session = radioClose.isChecked() ? "close" : "open";
        for (String number : numbers) {
            bids.add(new String[]{number, points, session, NAMES[Integer.parseInt(subGmType)]});
        }
        // The fields are cleared only after a successful add, so a rejected entry stays in place
        // for correction.
        editTextDigit.getText().clear();
        editTextPoints.getText().clear();
        adapter.notifyDataSetChanged();
        showTotals();
    }

    private void showTotals() {
        total = 0;
        // Recomputed from the rows rather than adjusted, so it matches the list after each change
        // that calls this.
        for (String[] bid : bids) total += Integer.parseInt(bid[1]);
        textViewCount.setText("Bids: " + bids.size());
        textViewTotal.setText("Total: " + total);
    }

    private void confirm() {
        // An empty list is refused before any dialog or request.
        if (bids.isEmpty()) {
            Toast.makeText(this, "Add a bid first", Toast.LENGTH_SHORT).show();
            return;
        }
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.game_dialog, viewGroup, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // A transparent window leaves the view's own background drawable as the dialog's visible
        // background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The info text shows the local wallet minus total; the server's balance arrives only
        // after a send, through getWallet.
        dialogView.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));
        ((TextView) dialogView.findViewById(R.id.tvNameGame)).setText(textViewTitle.getText());
        ((TextView) dialogView.findViewById(R.id.tv_gameinfo)).setText("Bids: " + bids.size()
                + "\nTotal points: " + total + "\nWallet after: " + (wallet - total));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());
        dialogView.findViewById(R.id.btn_save).setOnClickListener(v -> {
            alertDialog.dismiss();
            // The dialog closes before the time check, whose progress dialog then covers both
            // requests.
            checkTime();
        });
        alertDialog.show();
    }

    /** The open session closes first, so a list with any open bid is checked against it. */
    private void checkTime() {
        // Starts at close and switches to open if any row is open. Example: one open row and two
        // close rows send gmPos~open.
        String session = "close";
        for (String[] bid : bids) if (bid[2].equals("open")) session = "open";
        progress.show();
        Call<TimesNowKg> call = UrlFile.getInstance().getMyApi().timesNowKg(gmPos + "~" + session);
        call.enqueue(new Callback<TimesNowKg>() {
            @Override
            public void onResponse(Call<TimesNowKg> call, Response<TimesNowKg> response) {
                TimesNowKg time = response.body();
                // A missing body goes through onFailure, which dismisses the progress dialog.
                if (time == null) { onFailure(call, new HttpException(response)); return; }
                if (time.getStatus().equals("true")) {
                    // The progress dialog stays up here, and sendBids' callbacks dismiss it.
                    sendBids();
                } else {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + time.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TimesNowKg> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One string: "umob~usessid~gmpos~subgmtype", then "|number~points~session~name" a bid. */
    private void sendBids() {
        // Example: one row 5, 10, open, Single Digit for sub-game 1 appends |5~10~open~Single
        // Digit after the four header fields.
        StringBuilder str1 = new StringBuilder(umob + "~" + usessid + "~" + gmPos + "~" + subGmType);
        for (String[] bid : bids) str1.append("|").append(String.join("~", bid));
        Call<PlayKgGames> call = UrlFile.getInstance().getMyApi().playKgGames(str1.toString());
        call.enqueue(new Callback<PlayKgGames>() {
            @Override
            public void onResponse(Call<PlayKgGames> call, Response<PlayKgGames> response) {
                PlayKgGames result = response.body();
                if (result == null) { onFailure(call, new HttpException(response)); return; }
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + result.getMessage(), Toast.LENGTH_SHORT).show();
                // Only status "true" clears the rows and fetches the balance again; any other
                // status keeps the list for another try.
                if (result.getStatus().equals("true")) {
                    bids.clear();
                    adapter.notifyDataSetChanged();
                    showTotals();
                    getWallet();
                }
            }

            @Override
            public void onFailure(Call<PlayKgGames> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getWallet() {
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(umob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                if (user == null) { onFailure(call, new HttpException(response)); return; }
                // wallet is replaced only on status "true". A failure is just logged, so the old
                // balance keeps checking adds.
                if (user.getStatus().equals("true")) {
                    wallet = parseWallet(user.getWallet());
                    textViewWallet.setText(user.getWallet());
                    settings.edit().putString("wallet", user.getWallet()).apply();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
            }
        });
    }

    /**
     * Catching RuntimeException covers both a null string and text that is not a number. Example:
     * "250.50" gives 250.5 and "abc" gives 0.
     */
    static double parseWallet(String wallet) {
        try {
            return Double.parseDouble(wallet);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Sub-games 2, 10 and 11 are jodis and get no session choice.
     */
    static boolean isJodi(String subGmType) {
        return subGmType.equals("2") || subGmType.equals("10") || subGmType.equals("11");
    }

    // ---- entry rules ----

    /** Panas are written with digits ascending, 0 counted highest: 128, 190, 337, 000. */
    static int rank(char digit) {
        // Example: '0' ranks 10 and '7' ranks 7, so 170 is ascending and 017 is not.
        return digit == '0' ? 10 : digit - '0';
    }

    /** 1 single, 2 double, 3 triple pana; 0 when the entry is no pana. */
    static int panaKind(String entry) {
        // Requires three digits in non-descending rank, then takes 4 minus the number of distinct
        // digits. Example: 128 has three distinct digits, giving 1; 337 gives 2 and 000 gives 3;
        // 211 fails the order test and gives 0.
        if (!entry.matches("[0-9]{3}") || rank(entry.charAt(0)) > rank(entry.charAt(1)) || rank(entry.charAt(1)) > rank(entry.charAt(2))) {
            return 0;
        }
        return 4 - (int) entry.chars().distinct().count();
    }

    static List<String> allPanas() {
        // a ≤ b ≤ c over ranks 1 to 10, printed with 10 as 0, yields each pana exactly once in
        // rank order, 220 in all from 111 to 000. Example: a = 1, b = 1, c = 10 gives 110.
        List<String> panas = new ArrayList<>();
        for (int a = 1; a <= 10; a++)
            for (int b = a; b <= 10; b++)
                for (int c = b; c <= 10; c++) panas.add("" + a % 10 + b % 10 + c % 10);
        return panas;
    }

    static int digitSum(String pana) {
        // The last digit of the digit sum. Example: 128 sums to 11, giving 1; 000 gives 0.
        return (pana.charAt(0) + pana.charAt(1) + pana.charAt(2) - 3 * '0') % 10;
    }

    /** The numbers that one entry bids on for the sub-game; empty when the entry is not valid. */
    static List<String> numbersFor(String subGmType, String entry, boolean sp, boolean dp, boolean tp) {
        List<String> numbers = new ArrayList<>();
        // A sub-game number with no case returns an empty list.
        switch (subGmType) {
            case "1":
                if (entry.matches("[0-9]")) numbers.add(entry);
                break;
            case "2":
                if (entry.matches("[0-9]{2}")) numbers.add(entry);
                break;
            case "3":
            case "4":
            case "5":
                // Sub-games 3, 4 and 5 need pana kinds 1, 2 and 3, hence the minus 2.
                if (panaKind(entry) == Integer.parseInt(subGmType) - 2) numbers.add(entry);
                break;
            case "6":
                // Every pana of a ticked kind whose digitSum equals the entered digit is bid.
                // Example: digit 1 with SP ticked includes 128 and 137.
                if (!entry.matches("[0-9]")) break;
                for (String pana : allPanas()) {
                    int kind = panaKind(pana);
                    boolean ticked = (kind == 1 && sp) || (kind == 2 && dp) || (kind == 3 && tp);
                    if (ticked && digitSum(pana) == entry.charAt(0) - '0') numbers.add(pana);
                }
                break;
            case "7":
            case "8":
                int kind = subGmType.equals("7") ? 1 : 2;
                // SP motor takes 3 to 10 distinct digits and DP motor takes 2 to 10, and every
                // pana of that kind built only from those digits is bid. Example: DP motor 12
                // gives 112 and 122, and SP motor 123 gives only 123.
                if (!entry.matches("[0-9]{" + (kind == 1 ? 3 : 2) + ",10}") || entry.chars().distinct().count() != entry.length()) break;
                for (String pana : allPanas()) {
                    if (panaKind(pana) == kind && pana.chars().allMatch(d -> entry.indexOf(d) >= 0)) numbers.add(pana);
                }
                break;
            case "9":
                // Odd starts at 1 and Even at 0, each stepping by 2; any other entry gives -1, so
                // the loop does not run.
                int first = entry.equals("Odd") ? 1 : entry.equals("Even") ? 0 : -1;
                for (int d = first; first >= 0 && d <= 9; d += 2) numbers.add(String.valueOf(d));
                break;
            case "10":
                if (!entry.matches("[0-9]{2}")) break;
                // Each digit is combined with itself and with its cut. Example: 12 gives 12, 17,
                // 62 and 67; a digit and its cut always differ, so there are always four.
                Set<String> family = new LinkedHashSet<>();
                for (char a : new char[]{entry.charAt(0), cut(entry.charAt(0))})
                    for (char b : new char[]{entry.charAt(1), cut(entry.charAt(1))}) family.add("" + a + b);
                numbers.addAll(family);
                break;
            case "11":
                // The entry is ignored and all RED_JODIS are bid.
                numbers.addAll(Arrays.asList(RED_JODIS));
                break;
        }
        return numbers;
    }

    static char cut(char digit) {
        // Adds 5 mod 10. Example: '3' gives '8' and '7' gives '2'.
        return (char) ('0' + (digit - '0' + 5) % 10);
    }

    /**
     * Reads bids and calls showTotals of the enclosing activity, so the shown rows and total come
     * from the same list.
     */
    class BidAdapter extends RecyclerView.Adapter<BidAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.addedgame, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String[] bid = bids.get(position);
            holder.textViewNumber.setText(bid[0]);
            holder.textViewPoints.setText(bid[1]);
            // Shows number, points and session; the sub-game name in bid[3] is sent with the bid
            // but not shown.
            holder.textViewType.setText(bid[2]);
            // Every change rebinds all rows, so position is current when the row is tapped.
            holder.textViewDelete.setOnClickListener(v -> {
                bids.remove(position);
                notifyDataSetChanged();
                // Recomputing total after the removal frees those points for the next add.
                showTotals();
            });
        }

        @Override
        public int getItemCount() {
            return bids.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewNumber, textViewPoints, textViewType, textViewDelete;

            ViewHolder(View itemView) {
                super(itemView);
                textViewNumber = itemView.findViewById(R.id.option_number);
                textViewPoints = itemView.findViewById(R.id.option_points);
                textViewType = itemView.findViewById(R.id.option_types);
                textViewDelete = itemView.findViewById(R.id.delete_data);
            }
        }
    }
}
