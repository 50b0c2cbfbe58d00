/*
 * Builds the intent for a sub-account chat with another agent from the "otherAgentToBUserID"
 * param, parsed as an int. The entry point defaults to 0. It returns null when the user id is
 * absent, not positive or unparsable, or when entryPoint cannot be read as an int.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatIdentities;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;
import com.ixtefen.android.appkit.logging.AppLogger;

public final class SubaccountSubsubChatRoute extends CommonRouteBase {
    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params,
            boolean option) {
        String str;
        try {
            JsonElement userIdElement;
            // The user id is read as a string and parsed, so it may arrive as a JSON string or
            // number; "12a" throws and is caught below.
            if (params != null && (userIdElement = params.get("otherAgentToBUserID")) != null
                    && (str = userIdElement.getAsString()) != null) {
                int otherAgentUserId = Integer.parseInt(str);
                JsonElement entryPointElement = params.get("entryPoint");
                // entryPoint is read before the id check, so a bad entryPoint yields null even
                // when the user id would be rejected anyway.
                int entryPoint = entryPointElement != null ? entryPointElement.getAsInt() : 0;
                // For example, "0" or "-3" returns null, while "42" produces
                // ToAgentChatIdentity(42).
                if (otherAgentUserId <= 0) {
                    return null;
                }
                Intent intent = new Intent(activity, SAToAgentChatActivity_.class);
                intent.putExtra("chatIdentity",
                        new SAToAgentChatIdentities.ToAgentChatIdentity(otherAgentUserId));
                intent.putExtra("entryPoint", entryPoint);
                return intent;
            }
        } catch (Throwable e) {
            // Any parse or JSON type error is logged at debug level, and the method falls through
            // to return null.
            AppLogger.d(e);
        }
        return null;
    }

    @Override
    public Class getActivityClass() {
        // Returns null; the target activity is named only inside buildIntent.
        return null;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("SUBACCOUNT_SUBSUB_CHAT");
    }
}
