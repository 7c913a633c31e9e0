package com.sc.app.user.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sc.app.user.R;

import java.util.List;

/**
 * Winning bids, on the bid history's rows (history_card and its view holder). Rows: 0 amount won,
 * 1 balance before, 2 balance after, 3 date, 4 time, 5 game ID, 6 selected number, 7 game type.
 */
public class AdptWinns extends AdapterBidHistory {

    /**
     * This is the same list given to super, and the override below reads from it.
     */
    private final List<String[]> mData;
    private final Context context;

    public AdptWinns(Context context, List<String[]> data) {
        super(context, data);
        this.mData = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterBidHistory.ViewHolder holder, int position) {
        String[] row = mData.get(position);
        holder.textViewPoint.setText("Won: " + row[0]);
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewBefore.setText("Balance before: " + row[1]);
        holder.textViewAfter.setText("Balance after: " + row[2]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.holiday));
        holder.textViewDate.setText("Date: " + row[3]);
        holder.textViewTime.setText("Time: " + row[4]);
        holder.textViewGTime.setText("Game ID: " + row[5]);
        holder.textViewBid.setText("Bid: " + row[6]);
        holder.textViewType.setText("Game Type: " + row[7]);
    }
}
