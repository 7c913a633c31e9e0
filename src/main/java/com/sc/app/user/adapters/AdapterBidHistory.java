/*
 * Binds bid-history rows, each a String array supplied by the caller, into history_card views in a
 * RecyclerView. onCreateViewHolder inflates a row, and the ViewHolder looks up its eight TextViews
 * once. onBindViewHolder then fills them by array index for the position. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.sc.app.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sc.app.user.R;

import java.util.List;

public class AdapterBidHistory extends RecyclerView.Adapter<AdapterBidHistory.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<String[]> mData;
    private final Context context;
    /**
     * Holds the last row inflated; binding uses each holder's own views instead.
     */
    View view;

    // data is passed into the constructor
    public AdapterBidHistory(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public AdapterBidHistory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.history_card, parent, false);
        return new AdapterBidHistory.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull AdapterBidHistory.ViewHolder holder, int position) {
        // Each row needs at least eight entries: 0 points, 1 date, 2 time, 3 game ID, 4 bid, 5
        // game type, 6 and 7 the balance before and after. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        holder.textViewType.setText(mData.get(position)[1]);
        holder.textViewType.setText("Game Type: " + mData.get(position)[5]);
        holder.textViewDate.setText("Date: " + mData.get(position)[1]);
        holder.textViewTime.setText("Time: " + mData.get(position)[2]);
        holder.textViewBid.setText("Bid: "+mData.get(position)[4]);
        holder.textViewPoint.setText("Points: " + mData.get(position)[0]);
        // Colours are set on every bind, so a recycled row always gets the same colours for points
        // and the after-balance.
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewBefore.setText("Balance before: " + mData.get(position)[6]);
        holder.textViewAfter.setText("Balance after: " + mData.get(position)[7]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.holiday));
        // The tvgametime view shows the game ID here.
        holder.textViewGTime.setText("Game ID: " + mData.get(position)[3]);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count is the list's current size, read on each call.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewType, textViewDate, textViewTime, textViewBid, textViewPoint, textViewBefore, textViewAfter, textViewGTime;

        ViewHolder(View itemView) {
            super(itemView);
            textViewGTime = itemView.findViewById(R.id.tvgametime);
            textViewType = itemView.findViewById(R.id.game_type_his);
            textViewDate = itemView.findViewById(R.id.date_his);
            textViewTime = itemView.findViewById(R.id.time2_his);
            textViewBid = itemView.findViewById(R.id.numbers_text);
            textViewPoint = itemView.findViewById(R.id.numbers_text1);
            textViewBefore = itemView.findViewById(R.id.amount_his);
            textViewAfter = itemView.findViewById(R.id.amount_his1);
        }


    }
}
