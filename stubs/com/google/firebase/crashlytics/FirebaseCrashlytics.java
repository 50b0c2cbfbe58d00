package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stands for Firebase Crashlytics (the registry serves no Crashlytics build): one instance for the
 * process; non-fatal exceptions it is given are written to the log instead of a crash report.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A breadcrumb that goes with the next report. */
    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
