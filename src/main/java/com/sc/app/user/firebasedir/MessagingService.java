/*
 * Shows each push message that carries a notification payload by passing its title and body to
 * NotificationHelper.
 */
package com.sc.app.user.firebasedir;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the admin's push messages and shows each one through NotificationHelper.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getNotification is null for data-only messages, so those produce nothing on screen.
        if (remoteMessage.getNotification() != null) {
            NotificationHelper.displayNotification(getApplicationContext(),
                    remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
}
