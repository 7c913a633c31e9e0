/*
 * Shows admin notices as cards holding the message, date and time, read from fields 1 to 3 of each
 * row; the id in field 0 is not displayed.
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

/**
 * Admin notices. Rows: 0 id, 1 message, 2 date, 3 time.
 */
public class AdptNotice extends RecyclerView.Adapter<AdptNotice.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<String[]> mData;

    /**
     * The list is kept as given rather than copied, so later changes to it must be followed by
     * notify calls on this adapter.
     */
    public AdptNotice(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.notice_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row array needs at least four entries.
        holder.textViewMsg.setText(mData.get(position)[1]);
        holder.textViewDate.setText("Date: " + mData.get(position)[2]);
        holder.textViewTime.setText("Time: " + mData.get(position)[3]);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewMsg, textViewDate, textViewTime;

        ViewHolder(View itemView) {
            super(itemView);
            textViewMsg = itemView.findViewById(R.id.title_notetv);
            textViewDate = itemView.findViewById(R.id.date_his);
            textViewTime = itemView.findViewById(R.id.time2_his);
        }
    }
}
