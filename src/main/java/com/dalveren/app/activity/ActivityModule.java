package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.util.ActivityUtil;

/**
 * The screen-level module of a screen's component: the activity its helpers, trackers and routers
 * are built for.
 */
public class ActivityModule {
    public final Activity activity;
    public final ActivityUtil activityUtil;

    public ActivityModule(Activity activity) {
        this.activity = activity;
        this.activityUtil = new ActivityUtil(activity);
    }
}
