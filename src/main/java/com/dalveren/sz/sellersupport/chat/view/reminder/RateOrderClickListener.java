/*
 * Handles a tap on the reminder card's rate button: it sends a click tracking event with the
 * message, shop, activity and order ids, then, when the chat is not from the sender side, opens
 * the order rating page through the app navigator. SZOrderReminderView.bind sets it on the footer
 * only while the fetched order shows the buyer has not rated.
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

public final class RateOrderClickListener implements View.OnClickListener {
    public final SZOrderReminderView view;
    public final ChatMessage2 chat;
    public final ChatMsgUnratedOrderReminder reminder;
    public final OrderInfoEntity orderInfo;

    public RateOrderClickListener(SZOrderReminderView sZOrderReminderView, ChatMessage2 chatMessage2, ChatMsgUnratedOrderReminder chatMsgUnratedOrderReminder, OrderInfoEntity orderInfoEntity) {
        this.view = sZOrderReminderView;
        this.chat = chatMessage2;
        this.reminder = chatMsgUnratedOrderReminder;
        this.orderInfo = orderInfoEntity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.view);
        long messageId = this.chat.messageId;
        // shop_id and order_id are unboxed without null checks; showReminder binds the card only
        // after both passed its positive check.
        long shopId = this.reminder.shop_id.intValue();
        String crmActivityId = this.chat.crmActivityId;
        long orderId = this.reminder.order_id;
        TrackingEventEntity eventEntity = new TrackingEventEntity("chat_window", "click", "rate_button");
        JsonObject properties = new JsonObject();
        properties.addProperty("from_source", "CRM");
        properties.addProperty("message_id", messageId);
        properties.addProperty("shopid", shopId);
        properties.addProperty("crm_activity_id", crmActivityId);
        properties.addProperty("order_id", orderId);
        // The tracking event is sent on every tap, on either side of the chat.
        ChatNetworkUtils.trackEvent(0, eventEntity, properties);

        if (!this.chat.isSender) {
            // The view's context must be an Activity, or this cast throws ClassCastException.
            Activity context = (Activity) this.view.getContext();
            long orderId1 = this.orderInfo.getOrder_id();
            long shopId1 = this.orderInfo.getShop_id();
            // Ids come from the fetched entity, not the reminder; with order 123 and shop 45 the
            // URL is the mall base plus order/buyer/rate_order/123/?shopid=45.
            String url = ChatNetworkUtils.buildSubdomainUrl("mall") + "order/buyer/rate_order/" + orderId1 + "/?shopid=" + shopId1;
            SdkHelper.moduleRegistry.navigator.navigate(context, NavigationPath.fromUrl(url));
        }
    }
}
