// Stand-in for Crashlytics (crash reporting service, not served): logs lines and forces the crash
// that the app asks for.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final Crashlytics instance = new Crashlytics();

    public static void log(String message) {
        // Only writes to logcat; nothing is reported.
        Log.i("Crashlytics", message);
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    /** Forces a crash, as the app asks when it catches a blocked account. */
    public void crash() {
        throw new RuntimeException("Crashlytics: forced crash");
    }
}
