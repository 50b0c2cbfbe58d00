package com.dalveren.android.pluginchat.apprl;

import android.app.Activity;

import com.dalveren.android.pluginchat.ui.product.ProductSelectionActivity;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

/**
 * The chat's product picker (path "n/CHAT_PRODUCTION_SELECTION", data ChatProductSelectionData),
 * registered by the chat plug-in.
 */
public final class ChatProductSelectionRoute extends RouteTarget {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return ProductSelectionActivity.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("CHAT_PRODUCTION_SELECTION");
    }
}
