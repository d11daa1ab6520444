// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service whose
// callbacks only log (tag "FirebaseMessagingService").
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessagingService", "onMessageReceived " + remoteMessage.getData());
    }

    public void onNewToken(String token) {
        Log.d("FirebaseMessagingService", "onNewToken " + token);
    }
}
