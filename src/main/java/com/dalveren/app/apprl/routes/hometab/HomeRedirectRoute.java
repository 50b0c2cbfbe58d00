/*
 * Sends the "HOME_REDIRECT_ROUTE" path to the home screen's redirect handler and passes along the
 * optional "path" parameter. It acts only when the current activity is a HomeActivity; from any
 * other activity, open does nothing.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class HomeRedirectRoute extends RouteTarget {
    @Override
    public void open(Activity activity, Route route, JsonObject params, boolean firstOption, boolean secondOption) {
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            String str = null;
            JsonElement pathElement;
            // If params is null or has no "path" key, str stays null and redirect is still called
            // with that null.
            if (params != null && (pathElement = params.get("path")) != null) {
                str = pathElement.getAsString();
            }
            homeActivity.redirectHandler.redirect(str);
        }
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("HOME_REDIRECT_ROUTE");
    }

    @Override
    public Class getActivityClass() {
        // Returns null, because open does all of its work in place on the current HomeActivity and
        // builds nothing to launch.
        return null;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
