/*
 * Writes debug messages to Log.d under one fixed tag; a database error is logged as its message
 * and details on two lines.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.util.Log;

import com.google.firebase.database.DatabaseError;

public class Logger {
    public static String getTAG() {
        return "Valyrian";
    }

    public static void log(String message) {
        Log.d(getTAG(), message);
    }

    public static void log(DatabaseError databaseError) {
        Log.d(getTAG(), databaseError.getMessage() + "\n" + databaseError.getDetails());
    }
}
