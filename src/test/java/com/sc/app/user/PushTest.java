/*
 * Feeds a push message straight to the messaging service and checks what it posts: a single
 * notification on the "win" channel whose custom view shows the message's title and body, and
 * whose tap intent opens the Login screen.
 */
package com.sc.app.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.sc.app.user.firebasedir.MessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends AppTest {

    @Test
    public void aPushMessageShowsAsANotificationThatOpensLogin() {
        start(Login.class);
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Result declared");
        data.putString("gcm.n.body", "Day Time open: 190-0");
        // The bundle carries the title and body under the keys RemoteMessage reads for its
        // notification payload.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("win", n.getChannelId());
        // The custom content view is inflated so the texts it shows can be read.
        View shown = n.contentView.apply(app, null);
        assertEquals("Result declared", text(shown, R.id.title_notifi));
        assertEquals("Day Time open: 190-0", text(shown, R.id.body_notifi));
        assertEquals(Login.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
