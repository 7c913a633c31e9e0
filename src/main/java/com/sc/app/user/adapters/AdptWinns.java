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

/**
 * Winning bids, on the history_card layout. Rows: 0 amount won, 1 balance before, 2 balance after,
 * 3 date, 4 time, 5 game ID, 6 selected number, 7 game type.
 */
public class AdptWinns extends RecyclerView.Adapter<AdptWinns.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<String[]> mData;
    private final Context context;

    public AdptWinns(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.history_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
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

    @Override
    public int getItemCount() {
        return mData.size();
    }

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
