package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stands for Google Analytics (play-services-analytics; the registry serves no build of it): the
 * one analytics instance of the app and how often it sends its queued hits. No hits are sent here.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Seconds between dispatches of queued hits. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public int getLocalDispatchPeriod() {
        return localDispatchPeriod;
    }
}
