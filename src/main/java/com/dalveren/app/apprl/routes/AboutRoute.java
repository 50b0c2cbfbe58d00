/*
 * Route target that sends the ABOUT_PAGE path to AboutActivity. getPath builds a new exact-string
 * matcher on each call.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class AboutRoute extends RouteTarget {
    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("ABOUT_PAGE");
    }

    @Override
    public Class<AboutActivity> getActivityClass() {
        return AboutActivity.class;
    }
}
