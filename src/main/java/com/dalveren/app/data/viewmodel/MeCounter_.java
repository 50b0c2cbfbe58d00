package com.dalveren.app.data.viewmodel;

import android.content.Context;

/**
 * The app-wide MeCounter that MeCounterFactory hands the user component (one instance,
 * made on first use; the user component fills its store and bus through setMeCounter).
 */
public final class MeCounter_ extends MeCounter {
    private static MeCounter_ instance_;

    private MeCounter_(Context context) {
    }

    public static synchronized MeCounter_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new MeCounter_(context.getApplicationContext());
        }
        return instance_;
    }
}
