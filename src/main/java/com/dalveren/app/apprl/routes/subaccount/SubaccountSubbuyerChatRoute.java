/*
 * Builds the intent for a sub-account chat with a buyer from the route params. It reads seven ids,
 * each defaulting to 0 when params or its key is absent. It then chooses a conversation-based
 * identity or a shop-plus-buyer identity, and adds the entry point and a ChatIntention made from
 * the three reference ids. It returns null when the ids cannot identify a chat or when any read or
 * parse fails.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.BuyerChatIdentity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;
import com.ixtefen.android.appkit.logging.AppLogger;

public final class SubaccountSubbuyerChatRoute extends CommonRouteBase {
    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params,
            boolean option) {
        long conversationId;
        int agentShopId;
        int buyerUserId;
        int entryPoint;
        int referenceShopId;
        long referenceOrderId;
        long referenceItemId;
        try {
            JsonElement element;
            String value;
            // The conversation, buyer, order and item ids are read as strings and parsed, so they
            // may arrive as JSON strings or numbers; a value such as "12a" throws
            // NumberFormatException and ends in the catch below.
            if (params != null && (element = params.get("conversationID")) != null
                    && (value = element.getAsString()) != null) {
                conversationId = Long.parseLong(value);
            } else {
                conversationId = 0;
            }
            // Shop id, entry point and reference shop id use getAsInt directly, so a non-numeric
            // value throws and also falls to the catch.
            if (params != null && (element = params.get("agentShopID")) != null) {
                agentShopId = element.getAsInt();
            } else {
                agentShopId = 0;
            }
            if (params != null && (element = params.get("buyerUserID")) != null
                    && (value = element.getAsString()) != null) {
                buyerUserId = Integer.parseInt(value);
            } else {
                buyerUserId = 0;
            }
            if (params != null && (element = params.get("entryPoint")) != null) {
                entryPoint = element.getAsInt();
            } else {
                entryPoint = 0;
            }
            if (params != null && (element = params.get("referenceShopID")) != null) {
                referenceShopId = element.getAsInt();
            } else {
                referenceShopId = 0;
            }
            if (params != null && (element = params.get("referenceOrderID")) != null
                    && (value = element.getAsString()) != null) {
                referenceOrderId = Long.parseLong(value);
            } else {
                referenceOrderId = 0;
            }
            if (params != null && (element = params.get("referenceItemID")) != null
                    && (value = element.getAsString()) != null) {
                referenceItemId = Long.parseLong(value);
            } else {
                referenceItemId = 0;
            }
            // A chat needs either a conversation or both a shop and a buyer
            if (conversationId <= 0 && (agentShopId <= 0 || buyerUserId <= 0)) {
                return null;
            }
            // A positive conversation id wins even when shop and buyer are also given; for
            // example, conversation 7 with shop 5 and buyer 9 gives ConversationChatIdentity(7).
            BuyerChatIdentity chatIdentity = conversationId > 0
                    ? new BuyerChatIdentity.ConversationChatIdentity(conversationId)
                    : new BuyerChatIdentity.ShopBuyerChatIdentity(agentShopId, buyerUserId);
            Intent intent = new Intent(activity, SAToBuyerChatActivity_.class);
            intent.putExtra("chatIdentity", chatIdentity);
            intent.putExtra("entryPoint", entryPoint);
            // The constructor takes item, shop, order, which differs from the order the ids were
            // read; absent reference ids reach it as 0.
            intent.putExtra("intention", new ChatIntention(referenceItemId, referenceShopId, referenceOrderId));
            return intent;
        } catch (Throwable e) {
            AppLogger.d(e);
        }
        return null;
    }

    @Override
    public Class getActivityClass() {
        // Returns null; the chat activity is named only inside buildIntent.
        return null;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("SUBACCOUNT_SUBBUYER_CHAT");
    }
}
