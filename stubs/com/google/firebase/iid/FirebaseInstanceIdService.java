// Stand-in for Firebase's FirebaseInstanceIdService: a plain Service with an overridable
// onTokenRefresh that only logs (tag "FirebaseInstanceIdService").
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
        Log.d("FirebaseInstanceIdService", "onTokenRefresh");
    }
}
