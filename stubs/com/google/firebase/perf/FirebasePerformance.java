package com.google.firebase.perf;

/**
 * Stands for Firebase Performance Monitoring (the registry serves no Performance build): one
 * instance for the process; nothing is measured or sent.
 */
public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }
}
