package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.util.ActivityUtil;

/**
 * The screen-level module of a screen's component: the activity its helpers, trackers and routers
 * are built for.
 */
public class ActivityModule {
    public final Activity activity;
    /** The presenter host the screen's views register with. */
    public final ActivityUtil activityUtil;

    /** The screen is its own presenter host when it is one. */
    public ActivityModule(Activity activity) {
        this(activity, activity instanceof ActivityUtil ? (ActivityUtil) activity : null);
    }

    public ActivityModule(Activity activity, ActivityUtil activityUtil) {
        this.activity = activity;
        this.activityUtil = activityUtil;
    }
}
