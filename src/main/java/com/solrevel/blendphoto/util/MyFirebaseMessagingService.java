/*
 * Handles Firebase Cloud Messaging events. A message with a notification payload becomes a system
 * notification whose tap opens SplashScreen, and a token refresh is only logged. On Android O and
 * later, the notification channel is created on every message just before posting.
 */
package com.solrevel.blendphoto.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.SplashScreen;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A notification is shown only when the message carries one; any other message does nothing here.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            String message = remoteMessage.getNotification().getBody();

            Intent i = new Intent(this, SplashScreen.class);
            // If SplashScreen is already in the task, the activities above it are cleared instead
            // of another copy being stacked on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pi;
            // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_ONE_SHOT alone.
            // One-shot means the pending intent can be sent only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT |
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
            }

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            String app_name = getResources().getString(R.string.app_name);
            // Channel id "1" is replaced by "1234" below on Android O and later. Older versions
            // ignore channels.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(app_name);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSound);
            notificationBuilder.setContentIntent(pi);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second one, so doing
                // it for each message keeps a single channel "1234".
                NotificationChannel channel = new NotificationChannel("1234", app_name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationBuilder.setChannelId("1234");
                notificationManager.createNotificationChannel(channel);
            }

            // Because the id is always 123, each new message replaces the previous notification
            // instead of adding another.
            notificationManager.notify(123, notificationBuilder.build());
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d("Tokens", "Refreshed token: " + token);
    }

}
