// Stand-in for Firebase's FirebaseApp: initializeApp only logs.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    /**
     * Always returns the same instance and loads no options, whereas Firebase returns null when
     * default options cannot be loaded.
     */
    public static FirebaseApp initializeApp(Context context) {
        Log.d("FirebaseApp", "initializeApp " + context.getPackageName());
        return INSTANCE;
    }
}
