package com.dalveren.app.activity;

import android.app.Activity;

/**
 * The screen-level module of a screen's component: the activity its helpers, trackers and routers
 * are built for.
 */
public class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
