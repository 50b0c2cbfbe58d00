/*
 * Route for BIZ_CHAT that opens BizChatActivity_ with an int biz_id extra and a long conv_id extra
 * taken from the route params. Null params or a missing key return null. Any Throwable while
 * reading or parsing the values is logged and also returns null.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class BizChatRoute extends CommonRouteBase {

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("BIZ_CHAT");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        if (params == null) return null;

        try {
            // Getting the company id
            JsonElement bizIdElement = params.get("bizID");
            if (bizIdElement == null) return null;

            // Gson's getAsInt accepts a number or numeric text, such as 12 or "12". Text like
            // "abc" throws, and the exception is caught below.
            int bizId = bizIdElement.getAsInt();

            // Getting the conversation id
            JsonElement convIdElement = params.get("conversationID");
            if (convIdElement == null) return null;

            // conversationID is read as text and parsed to a long, so ids beyond int range
            // survive. For example, "9876543210" becomes 9876543210L; non-numeric text throws
            // NumberFormatException, which is caught below.
            String convIdString = convIdElement.getAsString();
            if (convIdString == null) return null;

            long convId = Long.parseLong(convIdString);

            // Building an intent
            final Intent intent = new Intent(activity, BizChatActivity_.class);
            intent.putExtra("biz_id", bizId);
            intent.putExtra("conv_id", convId);

            return intent;
        } catch (Throwable e) {
            AppLogger.logException(e);

            return null;
        }
    }
}
