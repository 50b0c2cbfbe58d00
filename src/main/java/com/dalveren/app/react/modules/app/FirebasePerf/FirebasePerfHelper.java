package com.dalveren.app.react.modules.app.FirebasePerf;

import com.google.firebase.perf.FirebasePerformance;

/**
 * Every Exception from getInstance is caught, including unchecked ones, so callers get null rather
 * than a crash and must check for it.
 */
public final class FirebasePerfHelper {
    // Returns null when Firebase Performance can't be obtained.
    public static final FirebasePerformance getFirebasePerf() {
        try {
            return FirebasePerformance.getInstance();
        } catch (Exception unused) {
            return null;
        }
    }
}
