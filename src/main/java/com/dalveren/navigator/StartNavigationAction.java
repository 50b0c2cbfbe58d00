package com.dalveren.navigator;

import android.app.Activity;

import com.google.gson.t;
import com.dalveren.navigator.options.NavigationOptions;

import kotlin.jvm.functions.l;

/**
 * Holds one NavigatorImpl.launch call with its arguments fixed at construction. launch gives it to
 * each interceptor so the navigation can be run again later.
 */
public final class StartNavigationAction implements l {

    @Override
    public final Object invoke(final Object o) {
        Activity activity = (Activity) o;
        // A null activity skips the launch.
        if (activity != null) {
            this.navigator.launch(activity, this.path, this.data, this.forward, this.animated, this.options);
        }
        return null;
    }

    public StartNavigationAction(final NavigatorImpl navigatorImpl, final NavigationPath path,
            final t data, final boolean forward, final boolean animated,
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
    public final t data;
    public final boolean forward;
    public final boolean animated;
    public final NavigationOptions options;
}
