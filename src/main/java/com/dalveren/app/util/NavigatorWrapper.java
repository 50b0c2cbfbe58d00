package com.dalveren.app.util;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.options.RouteOptions;

/**
 * The app navigator bound to one screen: opens an app route from that screen.
 */
public class NavigatorWrapper {
    public final Activity activity;
    public final Navigator2 navigator;

    public NavigatorWrapper(Activity activity, Navigator2 navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    /** Opens the route {@code appRL} with {@code params}; {@code enabled} goes to its route options. */
    public void navigate(String appRL, JsonObject params, boolean enabled) {
        navigator.navigate(activity, NavigationPath.ofPath(appRL), params, RouteOptions.create(enabled));
    }
}
