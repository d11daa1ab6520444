// Stand-in for Firebase's FirebaseInstanceId: one random token, made once and kept for the process.
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        Log.d("FirebaseInstanceId", "getToken " + token);
        return token;
    }
}
