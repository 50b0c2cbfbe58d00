/*
 * Handles a tap on the reminder card's product details: it sends a click tracking event with the
 * message, shop, item, activity and order ids, then, when the chat is not from the sender side,
 * opens the order detail page through the app navigator. SZOrderReminderView.bind sets it on the
 * detail layout each time the card is drawn with an entity.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

public final class RateProductClickListener implements View.OnClickListener {
    public final SZOrderReminderView view;
    public final ChatMessage2 chat;
    public final ChatMsgUnratedOrderReminder reminder;
    /**
     * Item id of the order's first item as chosen by bind, or 0 when there is none.
     */
    public final long itemId;
    public final OrderInfoEntity orderInfo;

    public RateProductClickListener(SZOrderReminderView sZOrderReminderView, ChatMessage2 chatMessage2, ChatMsgUnratedOrderReminder chatMsgUnratedOrderReminder, long j, OrderInfoEntity orderInfoEntity) {
        this.view = sZOrderReminderView;
        this.chat = chatMessage2;
        this.reminder = chatMsgUnratedOrderReminder;
        this.itemId = j;
        this.orderInfo = orderInfoEntity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.view);
        long conversionId = this.chat.messageId;
        // Unboxed without null checks; showReminder binds the card only after both ids passed its
        // positive check.
        long shopId = this.reminder.shop_id.intValue();
        String bcConversationId = this.chat.crmActivityId;
        long orderId = this.reminder.order_id;
        TrackingEventEntity eventEntity = new TrackingEventEntity("chat_window", "click", "rate_product");
        JsonObject buildJson = new JsonObject();
        buildJson.addProperty("from_source", "CRM");
        buildJson.addProperty("message_id", conversionId);
        buildJson.addProperty("shopid", shopId);
        buildJson.addProperty("itemid", this.itemId);
        buildJson.addProperty("crm_activity_id", bcConversationId);
        buildJson.addProperty("order_id", orderId);
        ChatNetworkUtils.trackEvent(0, eventEntity, buildJson);

        if (!this.chat.isSender) {
            // The view's context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) this.view.getContext();
            long order_id = this.orderInfo.getOrder_id();
            // Only the order id from the fetched entity is used; with order 123 the URL is the
            // mall base plus order/detail?orderid=123.
            SdkHelper.moduleRegistry.navigator.navigate(activity, NavigationPath.fromUrl(ChatNetworkUtils.buildSubdomainUrl("mall") + "order/detail?orderid=" + order_id));
        }
    }
}
