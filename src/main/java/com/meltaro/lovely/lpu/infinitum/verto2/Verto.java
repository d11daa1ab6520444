/*
 * Application subclass that, when the process starts, initializes Firebase and turns on offline
 * persistence for the Realtime Database, so cached data is kept on disk across restarts.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class Verto extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (getApplicationContext() != null) {
            // Firebase must be initialized before FirebaseDatabase.getInstance. Persistence can
            // only be enabled before any other use of the database, which Application.onCreate
            // comes ahead of.
            FirebaseApp.initializeApp(getApplicationContext());
            // Retrieving Database
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // Enabling offline persistence
            database.setPersistenceEnabled(true);
        }
    }
}
