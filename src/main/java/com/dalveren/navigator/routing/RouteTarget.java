/*
 * Base for a navigation destination: subclasses supply a matcher for the routes they handle and
 * the activity class to open. navigate ignores its options and forwards to open, which does
 * nothing unless overridden. buildIntentWithOptions likewise drops its options and calls
 * buildIntent.
 */
package com.dalveren.navigator.routing;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.path.RouteMatcher;

public abstract class RouteTarget {
    /**
     * @return matcher deciding which routes this target handles
     */
    public abstract RouteMatcher getPath();

    /**
     * The default is no login requirement; subclasses override this to require one.
     */
    public boolean needsLogin() {
        return false;
    }

    public void navigate(Activity activity, Route route, JsonObject data, boolean addToStack, boolean reset, NavigationOptions options) {
        open(activity, route, data, addToStack, reset);
    }

    public void open(Activity activity, Route route, JsonObject data, boolean addToStack, boolean reset) {
        // do nothing
    }

    /**
     * Puts data into the "PUSH_DATA_KEY" extra as a JSON string; data must be non-null because
     * toString is called on it.
     */
    public Intent buildIntent(Activity activity, Route route, JsonObject data, boolean addToStack) {
        NavigationIntent.NavigatorBuilder builder = new NavigationIntent.NavigatorBuilder(activity, this.getActivityClass());
        builder.intent.putExtra("PUSH_DATA_KEY", data.toString());
        return builder.build().intent;
    }

    public Intent buildIntentWithOptions(Activity activity, Route route, JsonObject data, boolean addToStack, NavigationOptions options) {
        return buildIntent(activity, route, data, addToStack);
    }

    public abstract Class<?> getActivityClass();
}
