/*
 * Stand-in for Firebase Cloud Messaging (README: stubs): the service that push messages are handed to.
 * The real one needs Google's servers and the Firebase component runtime; here a message is handed in
 * by calling onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
