// Stand-in for Firebase's RemoteMessage: reads a delivered message's extras as the library does: the data
// entries (all but "from", "message_type", "collapse_key" and the google./gcm. keys) and the notification
// (gcm.n. / gcm.notification. keys) with its body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                notification = new Notification(extras.getString("gcm.n.body", extras.getString("gcm.notification.body")));
            } else if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        public final String body;

        Notification(String body) {
            this.body = body;
        }
    }
}
