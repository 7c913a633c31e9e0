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
 * Rows use index 1 as the name and index 2 as the rate. Index 0 is not read.
 */
public class AdapterRateKg extends RecyclerView.Adapter<AdapterRateKg.ViewHolder> {

private LayoutInflater mInflater;
private List<String[]> mData;
View view;
private Context context;

// data is passed into the constructor
public AdapterRateKg(Context context,List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData=data;
        this.context=context;
        }

// inflates the row layout from xml when needed
@NonNull
@Override
public AdapterRateKg.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.card_rate, parent, false);
        return new AdapterRateKg.ViewHolder(view);
        }

// binds the data to the TextView in each row
@Override
public void onBindViewHolder(@NonNull AdapterRateKg.ViewHolder holder, int position) {
    holder.textViewTitle.setText(mData.get(position)[1]);
    holder.textViewTitle.setTextColor(context.getColor(R.color.lightblue));
    // Index 2 must be an integer string. It shows the payout for 10 points, so rate "9" displays
    // "10 -> 90".
    holder.textViewRate.setText("10 -> "+Integer.parseInt(mData.get(position)[2])*10);

    }

// total number of rows
@Override
public int getItemCount() {
        return mData.size();
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textViewTitle,textViewRate;
    ViewHolder(View itemView) {
        super(itemView);
        textViewTitle=itemView.findViewById(R.id.textViewgname);
        textViewRate=itemView.findViewById(R.id.textViewgrate);
    }


}
}
