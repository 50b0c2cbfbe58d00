/*
 * Route for STATUS_LIST that opens ChatListActivity_ with tabIndex 1 and passes the whole params
 * object, as JSON text, in the fromSource extra. Null params give an empty fromSource. Any
 * exception is logged, and the method then returns null.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class StatusListRoute extends CommonRouteBase {

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("STATUS_LIST");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        try {
            Intent intent = new Intent(activity, ChatListActivity_.class);
            intent.putExtra("tabIndex", 1);
            String fromSource;
            // toString of a JsonObject gives its JSON text; for example, params {"a":1} become the
            // string {"a":1}.
            if (params == null || (fromSource = params.toString()) == null) {
                fromSource = "";
            }
            intent.putExtra("fromSource", fromSource);
            return intent;
        }catch (Exception e){
            AppLogger.logException(e);
            return null;
        }
    }
}
