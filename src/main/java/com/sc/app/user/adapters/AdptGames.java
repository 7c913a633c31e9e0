/*
 * Lists games in card_popup rows and decides, when Play is tapped, whether a game can be opened.
 * Each row array gives indices 0 and 3 as positions, 1 as the text under the title, 2 as both
 * title and closing time, 4 as the status "1" or "0" and 5 as the kind "ks" or "ab". Play checks
 * the time zone, the automatic time setting, the status and the closing time, in that order. Only
 * then does it open PlayGamesActivity for "ab" or SelectKsGameActivity for "ks". The info link
 * opens ResultShowActivity with a results page chosen by kind.
 */
package com.sc.app.user.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.sc.app.user.PlayGamesActivity;
import com.sc.app.user.R;
import com.sc.app.user.ResultShowActivity;
import com.sc.app.user.SelectKsGameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdptGames extends RecyclerView.Adapter<AdptGames.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String[]> mData;
    View view;
    private Context context;

    // data is passed into the constructor
    public AdptGames(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public AdptGames.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.card_popup, parent, false);
        return new AdptGames.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull AdptGames.ViewHolder holder, int position) {
        SimpleDateFormat displayFormat = null;
        Date date = null;
        // Read once per bind and captured by the Play listener below.
        String gameStatus = mData.get(position)[4];
        holder.textViewInfo.setOnClickListener(v -> {
            // Any kind other than "ks" or "ab" leaves the info tap doing nothing.
            if (mData.get(position)[5].equals("ks")) {
                Intent i = new Intent(context, ResultShowActivity.class);
                // NEW_TASK lets this start from a context that may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("resurl", "https://results.example/results/star.php");
                context.startActivity(i);
            } else if (mData.get(position)[5].equals("ab")) {
                Intent i = new Intent(context, ResultShowActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("resurl", "https://results.example/results/table.php");
                context.startActivity(i);
            }
        });
        holder.textViewTitle.setText(mData.get(position)[2]);
        // The shake animation restarts on the time view each time the row is bound.
        Animation animation= AnimationUtils.loadAnimation(context,R.anim.shakes);
        holder.textViewTime.startAnimation(animation);
        holder.textViewTime.setText(mData.get(position)[1]);
        try {
            // Index 2 must match "hh:mm a" with English AM/PM markers, as the server sends it. For
            // example, "03:30 PM" is later shown as "15:30". Text that does not parse leaves date
            // null, and Play then treats the game as closed.
            displayFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            date = parseFormat.parse(mData.get(position)[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.textViewTime.setTextColor(context.getColor(R.color.lightblue));
        holder.textViewTitle.setTextColor(context.getColor(R.color.black));
        // Copied into effectively final locals so the lambda can capture them. date may be null,
        // and displayFormat is null only if its constructor threw.
        Date finalDate = date;
        SimpleDateFormat finalDisplayFormat = displayFormat;
        holder.textViewPlay.setOnClickListener(v -> {
            // Current time as "HH:mm a", for example "14:05 PM". It is compared as text with the
            // closing time formatted as "HH:mm", for example "15:30". Since '5' is greater than
            // '4', compareTo is positive and the game is open. At exactly the closing minute, the
            // shorter "15:30" sorts before "15:30 PM", so the game already counts as closed.
            String currentTime = new SimpleDateFormat("HH:mm a", Locale.getDefault()).format(new Date());
            TimeZone tz = TimeZone.getDefault();
            String timezn = tz.getID();
            // Only these three zone IDs count as the allowed region; any other zone shows the
            // region message.
            if (timezn.equals("Asia/Kolkata") || timezn.equals("Asia/Calcutta") || timezn.equals("Asia/Mumbai")) {
                try {
                    // An AUTO_TIME value other than 1 shows the warning and ends the tap here. If
                    // the setting is missing, the exception is only logged and the checks go on.
                    if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME)!=1){
                        new AlertDialog.Builder(context)
                                .setTitle("Warning...")
                                .setMessage("Please update automatic date and time settings.")
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    // Set a positive button and its click listener on alert dialog
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                       context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                    }
                                })
                                .setNegativeButton("No",null).show();
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // A status other than "1" or "0" makes the tap do nothing.
                if (gameStatus.equals("1")) {
                    if (finalDate != null && finalDisplayFormat.format(finalDate).compareTo(currentTime) >= 0) {
                        if (mData.get(position)[5].equals("ab")) {
                            Intent i = new Intent(context, PlayGamesActivity.class);
                            // The two kinds take their position from different indices: 3 for "ab"
                            // and 0 for "ks".
                            i.putExtra("gmpos", mData.get(position)[3]);
                            i.putExtra("strtype", "ab");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else if (mData.get(position)[5].equals("ks")) {
                            Intent j = new Intent(context, SelectKsGameActivity.class);
                            j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            j.putExtra("gmpos", mData.get(position)[0]);
                            j.putExtra("gmnm", "Starline");
                            j.putExtra("gmtype", "normal");
                            context.startActivity(j);
                        }
                    } else {
                        // Reached for a running game whose closing time has passed or is unknown.
                        String text = "Game is closed for today";
                        // Snackbar.make finds a parent by walking up from the tapped view.
                        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } else if (gameStatus.equals("0")) {
                    String text = "Game is closed for today";
                    Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            } else {
                String text = "Game is not available in your region";
                Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        });
        // The status line uses the same "1" and "0" codes as the Play check; other values leave it
        // unchanged.
        if (gameStatus.equals("1")) {
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        } else if (gameStatus.equals("0")) {
            holder.textViewStatus.setText("Game is closed for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewTime, textViewPlay, textViewInfo, textViewStatus;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title_gn);
            textViewTime = itemView.findViewById(R.id.game_result);
            textViewPlay = itemView.findViewById(R.id.playnow);
            textViewInfo = itemView.findViewById(R.id.tv_info);
            textViewStatus = itemView.findViewById(R.id.game_status);
        }


    }
}
