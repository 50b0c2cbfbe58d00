package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stands for Firebase Analytics (the registry serves no Analytics build): one instance for the
 * process; events and the user id it is given are written to the log, nothing is sent.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, name + " " + params);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }
}
