/*
 * Stand-in for Firebase Cloud Messaging (README: stubs): a push message, its data and its notification.
 * As in the real one, data that carries "gcm.notification.*" keys makes the notification.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        if (data.containsKey("gcm.notification.title") || data.containsKey("gcm.notification.body")) {
            return new Notification(data.get("gcm.notification.title"), data.get("gcm.notification.body"));
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
