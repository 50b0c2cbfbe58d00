package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.pluginaccount.ui.editprofile.EditUsernameActivity;

/**
 * This extends RouteTarget directly, so needsLogin stays false.
 */
public final class EditUsernameRoute extends RouteTarget {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return EditUsernameActivity.class;
    }

    @Override
    public RouteMatcher getPath() {
        // The pattern is compared with the route url's path, without its query string, so
        // only the path "n/PLUGIN_EDIT_USERNAME_PAGE" matches.
        return new RegexPathMatcher("n/PLUGIN_EDIT_USERNAME_PAGE");
    }
}
