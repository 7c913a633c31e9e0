/*
 * Binds wallet transaction rows, each a String array, into the same history_card layout used for
 * bid history, relabelling its fields for amounts and balances. Each ViewHolder finds its views
 * once, and onBindViewHolder fills them from the array at the bound position on every bind.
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

public class AdapterTransactions extends RecyclerView.Adapter<AdapterTransactions.ViewHolder> {

private LayoutInflater mInflater;
private List<String[]> mData;
/**
 * Last row inflated; binding goes through the holder instead.
 */
View view;
private Context context;

// data is passed into the constructor
public AdapterTransactions(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData=data;
        this.context=context;
        }

// inflates the row layout from xml when needed
@NonNull
@Override
public AdapterTransactions.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.history_card, parent, false);
        return new AdapterTransactions.ViewHolder(view);
        }
// row fields: amt~bb~ba~date~time~tid~message~tranId

// binds the data to the TextView in each row
@Override
public void onBindViewHolder(@NonNull AdapterTransactions.ViewHolder holder, int position) {
        // Each array needs at least eight entries, indices 0 to 7, or binding throws
        // ArrayIndexOutOfBoundsException.
        holder.textViewPoint.setText("Amount: "+mData.get(position)[0]);
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewDate.setText("Date: "+mData.get(position)[3]);
        holder.textViewTime.setText("Time: "+mData.get(position)[4]);
        // The card's game-time view is reused for the transaction ID.
        holder.textViewGTime.setText("Transaction ID: "+mData.get(position)[5]);
        // The layout's bid line has no transaction counterpart, so it is blanked on each bind.
        holder.textViewBid.setText("");
        // Joins the message and tranId with a tab; for example, "msg" and "77" show as "msg\t77".
        holder.textViewType.setText(mData.get(position)[6]+"\t"+mData.get(position)[7]);
        holder.textViewBefore.setText("Balance before: "+mData.get(position)[1]);
        holder.textViewAfter.setText("Balance after: "+mData.get(position)[2]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.holiday));

    }

// total number of rows
@Override
public int getItemCount() {
        return mData.size();
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textViewType, textViewDate,textViewTime, textViewBid, textViewPoint,textViewBefore, textViewAfter, textViewGTime;

    ViewHolder(View itemView) {
        super(itemView);
        textViewGTime=itemView.findViewById(R.id.tvgametime);
        textViewType=itemView.findViewById(R.id.game_type_his);
        textViewDate=itemView.findViewById(R.id.date_his);
        textViewTime=itemView.findViewById(R.id.time2_his);
        textViewBid=itemView.findViewById(R.id.numbers_text);
        textViewPoint=itemView.findViewById(R.id.numbers_text1);
        textViewBefore=itemView.findViewById(R.id.amount_his);
        textViewAfter=itemView.findViewById(R.id.amount_his1);
    }


}
}
