/*
 * Route that maps the SOCIAL_ACCOUNTS path to SocialAccountsActivity_, with a new exact-string
 * matcher built on each getPath call.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class SocialAccountsRoute extends CommonRouteBase {
    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("SOCIAL_ACCOUNTS");
    }

    @Override
    public Class<SocialAccountsActivity_> getActivityClass() {
        return SocialAccountsActivity_.class;
    }
}
