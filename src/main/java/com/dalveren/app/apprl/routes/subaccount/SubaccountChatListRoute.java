/*
 * Maps the "SUBACCOUNT_CHAT_LIST" path to SAChatListActivity_. The target class is the only thing
 * supplied; every other part of launching is left to CommonRouteBase.
 */
package com.dalveren.app.apprl.routes.subaccount;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class SubaccountChatListRoute extends CommonRouteBase {
    @Override
    public Class<SAChatListActivity_> getActivityClass() {
        return SAChatListActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("SUBACCOUNT_CHAT_LIST");
    }
}
