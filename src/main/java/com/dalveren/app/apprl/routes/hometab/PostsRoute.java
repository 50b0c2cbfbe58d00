/*
 * Routes "POSTS" to the posts sub-tab of the home screen's "me" tab. Inside a HomeActivity it
 * redirects in place to "me?meTab=posts". From any other activity it defers to the base class
 * open, and buildIntent supplies a HomeActivity_ intent carrying that same target as its
 * "redirect" extra.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.AppRlIntentHelper;
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public class PostsRoute extends NavigatorRouteBase {
    @Override
    public void open(Activity activity, Route route, JsonObject params, boolean firstOption,
            boolean secondOption) {
        if (activity instanceof HomeActivity) {
            // The route is attached to the current activity's intent before the in-place redirect.
            AppRlIntentHelper.attachRouteExtra(activity.getIntent(), route);
            ((HomeActivity) activity).redirectHandler.redirect("me?meTab=posts");
            // Returning skips the base-class open, so nothing else is launched when the home
            // screen is already showing.
            return;
        }
        super.open(activity, route, params, firstOption, secondOption);
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params,
            boolean option) {
        Intent intent = new Intent(activity, HomeActivity_.class);
        // CLEAR_TOP reuses an existing home activity in the task instead of adding another on top
        // of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Must match the in-place redirect string above, meTab query included, or the two entry
        // paths open different tabs.
        intent.putExtra("redirect", "me?meTab=posts");
        return intent;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("POSTS");
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
