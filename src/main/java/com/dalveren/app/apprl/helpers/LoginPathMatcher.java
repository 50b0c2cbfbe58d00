/*
 * Matches a route only while no user is logged in and the route's path equals the pattern exactly.
 * The login state is read from the application component on every call, so the same matcher can
 * flip as the user logs in or out.
 */
package com.dalveren.app.apprl.helpers;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public class LoginPathMatcher extends StringRouteMatcher {

    public LoginPathMatcher(String path) {
        super(path);
    }

    @Override
    public boolean matches(Route route) {
        final boolean isLoggedIn = ShopeeApplication.get().component.userInfo().isLoggedIn();
        return !isLoggedIn && pattern.equals(route.path);
    }
}
