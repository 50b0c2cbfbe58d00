/*
 * Supplies the Activity held by an ActivityModule through the javax.inject Provider interface,
 * asking the module again on each get call.
 */
package com.dalveren.pluginaccount.di;

import android.app.Activity;

import java.util.Objects;

import javax.inject.Provider;

/**
 * A {@link Provider} which returns the module's {@link Activity}.
 */
public final class ActivityProvider implements Provider<Activity> {

    public final ActivityModule module;

    public ActivityProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        Activity activity = module.getActivity();
        // A null activity fails here with a NullPointerException instead of reaching injected code
        // later.
        Objects.requireNonNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
