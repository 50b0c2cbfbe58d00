package com.dalveren.app.ui.common;

import android.app.Activity;

import com.dalveren.app.util.EventBus;

/**
 * A screen's shared controls: the screen and the user's event bus that its common controls post
 * to. The activity component builds one per screen (CommonControlFactory).
 */
public class CommonControl {
    public final Activity activity;
    public final EventBus eventBus;

    public CommonControl(Activity activity, EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
    }
}
