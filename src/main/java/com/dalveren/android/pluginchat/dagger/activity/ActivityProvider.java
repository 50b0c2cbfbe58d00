package com.dalveren.android.pluginchat.dagger.activity;

import android.app.Activity;

import javax.inject.Provider;

/** The screen's Activity, from its ActivityModule. */
public final class ActivityProvider implements Provider<Activity> {
    public final ActivityModule module;

    public ActivityProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return module.provideActivity();
    }
}
