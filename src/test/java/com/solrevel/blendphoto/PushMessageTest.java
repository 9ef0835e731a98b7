/*
 * Feeds RemoteMessage objects straight into MyFirebaseMessagingService.onMessageReceived and
 * inspects what the shadow NotificationManager recorded. A message with a notification body posts
 * notification 123 on channel 1234, and tapping it targets SplashScreen. A message with no data
 * posts nothing, so the count stays at one.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.solrevel.blendphoto.util.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A push message with a notification is shown; tapping it opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aNotificationMessageIsShownAndOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("gcm.notification.body", "New backgrounds are here");
        // The body travels under the gcm.notification.body data key, which RemoteMessage reads as
        // the notification part of the message.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(123);
        assertEquals("New backgrounds are here", shadowOf(shown).getContentText());
        assertEquals("1234", shown.getChannelId());
        // The content intent is a PendingIntent; its shadow exposes the saved Intent, so the
        // target activity can be checked.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

        // An empty map carries no notification, so the service must post nothing further.
        service.onMessageReceived(new RemoteMessage(new HashMap<>()));
        assertEquals(1, shadowOf(manager).size());
    }
}
