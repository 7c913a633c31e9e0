/*
 * Builds and posts one high-priority notification with a custom layout showing a title, a body and
 * the current time; tapping it opens the Login screen. displayNotification is static and keeps no
 * state. Every call posts under the fixed id 0, so a new call replaces a notification that is
 * still showing rather than adding a second one.
 */
package com.sc.app.user.firebasedir;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sc.app.user.Login;
import com.sc.app.user.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationHelper {
    public  static  void displayNotification(Context context,String title,String body){
      RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.activity_custom_notification);
        Calendar calendar = Calendar.getInstance();

        // Twelve-hour clock with an AM/PM marker in the default locale, so 15:07 is shown as
        // "03:07 PM".
        SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm aa");
        String time = simpledateformat.format(calendar.getTime());
// Set text values into custom layout elements


        notificationLayout.setTextViewText(R.id.title_notifi, title);
        notificationLayout.setTextViewText(R.id.body_notifi, body);
        notificationLayout.setTextViewText(R.id.textnotf, time);

        // on click open the login screen
        Intent notificationIntent = new Intent(context, Login.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a Login activity already on the back stack and
        // finishes the activities above it, instead of stacking a second Login.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        // Posts on Login's channel ("win"). On Android 8 and later nothing is shown unless that
        // channel has been created.
        Notification notification = new NotificationCompat.Builder(context, Login.CHANNEL_ID)
                .setSmallIcon(R.drawable.kub)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setContent(notificationLayout)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();



        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 0 is why each call overwrites the previous notification from this method
        // instead of adding another.
        notificationManager.notify(0, notification);
    }
}
