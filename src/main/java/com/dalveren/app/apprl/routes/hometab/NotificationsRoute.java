/*
 * Opens the notifications tab in one of three ways. A logged-out user is sent to login, and the
 * route is remembered for afterwards. A user already in a HomeActivity is redirected in place. Any
 * other activity starts HomeActivity_ with a "redirect" extra naming the tab.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public class NotificationsRoute extends RouteTarget {
    @Override
    public void open(Activity activity, Route route, JsonObject params, boolean firstOption,
            boolean secondOption) {
        // Login is checked inside open itself, before any tab switch, so a logged-out user never
        // reaches the home redirect here.
        if (!ShopeeApplication.get().component.userInfo().isLoggedIn()) {
            // Remember the target so it can be opened after login
            ReactApplication.pendingLoginRedirect = new StringBuilder("home?apprl=")
                    .append(Uri.encode(route.url)).toString();
            Intent intent = new Intent(activity, LoginActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android treats a negative request code like startActivity, so no result comes back
            // to this activity.
            activity.startActivityForResult(intent, -1, null);
        } else if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).redirectHandler.redirect("notifications");
        } else {
            Intent intent = new Intent(activity, HomeActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Carries the same "notifications" target that the in-place branch hands to redirect.
            intent.putExtra("redirect", "notifications");
            activity.startActivityForResult(intent, -1, null);
        }
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("NOTIFICATIONS");
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
