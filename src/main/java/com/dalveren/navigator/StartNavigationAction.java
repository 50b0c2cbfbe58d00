/*
 * Deferred launch request that captures the arguments of one NavigatorImpl.launch call, so a
 * navigation interceptor can resume it later on an activity of its choosing.
 */
package com.dalveren.navigator;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.NavigationOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StartNavigationAction implements Function1<Activity, Unit> {

    /**
     * A null activity does nothing. Each run calls launch from the start, so all navigation
     * interceptors run again and launchStarted is reset.
     */
    @Override
    public final Unit invoke(final Activity activity) {
        if (activity != null) {
            this.navigator.launch(activity, this.path, this.data, this.forward, this.animated, this.options);
        }
        return null;
    }

    public StartNavigationAction(final NavigatorImpl navigatorImpl, final NavigationPath path,
            final JsonObject data, final boolean forward, final boolean animated,
            final NavigationOptions options) {
        super();
        this.navigator = navigatorImpl;
        this.path = path;
        this.data = data;
        this.forward = forward;
        this.animated = animated;
        this.options = options;
    }

    public final NavigatorImpl navigator;
    public final NavigationPath path;
    public final JsonObject data;
    public final boolean forward;
    public final boolean animated;
    public final NavigationOptions options;
}
