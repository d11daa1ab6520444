// Stand-in for Crashlytics: logged exceptions go to the log (tag "Crashlytics") instead.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException " + throwable.getMessage(), throwable);
    }
}
