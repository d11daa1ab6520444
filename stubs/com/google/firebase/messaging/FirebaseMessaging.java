// Stand-in for Firebase Cloud Messaging's topic API: keeps the joined topics in memory and logs
// each join and leave (tag "FirebaseMessaging").
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "subscribeToTopic " + topic + " topics=" + topics);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.d("FirebaseMessaging", "unsubscribeFromTopic " + topic + " topics=" + topics);
    }
}
