package com.google.firebase.perf;

/**
 * Stands for Firebase Performance Monitoring (the registry serves no Performance build): one
 * instance for the process; it keeps the collection switch it is given, nothing is measured or sent.
 */
public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    private volatile boolean performanceCollectionEnabled;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        performanceCollectionEnabled = enable;
    }
}
