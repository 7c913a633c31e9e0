/*
 * Binds each game row (a String array) to a card that shows its name, result, open and close times
 * and a running or closed status. The play button opens SelectKgGameActivity. Status and game type
 * both come from comparing the current minute of the day with the row's times as parsed by
 * minutes. The play button reads the clock again when tapped rather than reusing the status drawn
 * at bind time.
 */
package com.sc.app.user.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.sc.app.user.R;
import com.sc.app.user.SelectKgGameActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Main games on the home screen. Rows: 0 id, 1 name, 2 open time, 3 close time ("hh:mm a"), 4 open
 * panna, 5 open digit, 6 close panna, 7 close digit.
 */
public class AdptKgGames extends RecyclerView.Adapter<AdptKgGames.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Rows are read by fixed index, so each array needs at least eight entries.
     */
    private final List<String[]> mData;
    private final Activity activity;

    public AdptKgGames(Activity activity, List<String[]> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.kg_card, parent, false));
    }

    /** Minutes since midnight of a "hh:mm a" time, or -1 if it does not parse. */
    static int minutes(String time) {
        // Parses with a US locale so "AM" and "PM" match whatever the device language is, then
        // keeps only hour and minute; for example "02:30 PM" gives 14*60+30 = 870.
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
            return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String[] row = mData.get(position);
        holder.textViewName.setText(row[1]);
        // Joins open panna, open digit, close digit and close panna; for example 123, 4, 5 and 678
        // give "123-45-678".
        holder.textViewResult.setText(row[4] + "-" + row[5] + row[7] + "-" + row[6]);
        holder.textViewOpen.setText("Open: " + row[2]);
        holder.textViewClose.setText("Close: " + row[3]);
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // An unparseable close time gives -1, which every minute of the day reaches, so such a row
        // is shown as closed.
        boolean closed = nowMinutes >= minutes(row[3]);
        holder.textViewStatus.setText(closed ? "Closed for today" : "Running for today");
        holder.textViewStatus.setTextColor(activity.getColor(closed ? R.color.closed : R.color.ruuning));
        // Each bind replaces the listener, so a recycled holder always acts on its current row.
        holder.textViewPlay.setOnClickListener(v -> {
            Calendar tap = Calendar.getInstance();
            int tapMinutes = tap.get(Calendar.HOUR_OF_DAY) * 60 + tap.get(Calendar.MINUTE);
            String gmtype;
            // Example with open "01:00 PM" (780) and close "02:30 PM" (870): a tap at 12:00 (720)
            // gives "normal", a tap at 14:00 (840) gives "jd", and a tap at 870 or later shows the
            // snackbar without starting anything.
            if (tapMinutes < minutes(row[2])) {
                gmtype = "normal";
            } else if (tapMinutes < minutes(row[3])) {
                gmtype = "jd";
            } else {
                Snackbar.make(v, "Game is closed for today", Snackbar.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, SelectKgGameActivity.class);
            // The game id, name and chosen type are the only data handed to the next screen.
            intent.putExtra("gmpos", row[0]);
            intent.putExtra("gmnm", row[1]);
            intent.putExtra("gmtype", gmtype);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewResult, textViewOpen, textViewClose, textViewStatus, textViewPlay;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.game_title);
            textViewResult = itemView.findViewById(R.id.tvResult);
            textViewOpen = itemView.findViewById(R.id.openTime);
            textViewClose = itemView.findViewById(R.id.closeTime);
            textViewStatus = itemView.findViewById(R.id.game_status);
            textViewPlay = itemView.findViewById(R.id.playnow);
        }
    }
}
