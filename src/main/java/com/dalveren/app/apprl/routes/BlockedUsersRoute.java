/*
 * Route that maps the BLOCKED_USERS path, which is also the blacklistSettings target in
 * AppRlIntentHelper, to BlockedUserActivity_.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class BlockedUsersRoute extends CommonRouteBase {

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("BLOCKED_USERS");
    }

    @Override
    public Class<BlockedUserActivity_> getActivityClass() {
        return BlockedUserActivity_.class;
    }
}
