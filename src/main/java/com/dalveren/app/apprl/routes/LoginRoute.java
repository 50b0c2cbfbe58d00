/*
 * Route for LOGIN whose LoginPathMatcher matches only while no user is logged in. The intent is
 * built entirely by LoginNavigator.createLoginIntent from the activity, route, params and
 * forResult flag, so no activity class is given.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.LoginPathMatcher;
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase;
import com.dalveren.app.util.client.LoginNavigator;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class LoginRoute extends NavigatorRouteBase {

    @Override
    public RouteMatcher getPath() {
        return new LoginPathMatcher("LOGIN");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        return LoginNavigator.createLoginIntent(activity, route, params, forResult);
    }
}
