// Stand-in for Firebase Cloud Messaging's RemoteMessage (Google's cloud service, out of reach
// here): a push message as the platform hands it over in an intent's extras: "from" names the
// sender, every other text entry is part of the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        String sender = null;
        if (extras != null) {
            sender = extras.getString("from");
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!"from".equals(key) && value instanceof String) {
                    values.put(key, (String) value);
                }
            }
        }
        this.from = sender;
        this.data = Collections.unmodifiableMap(values);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
