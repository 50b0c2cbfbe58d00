/*
 * Handles a tap on an add-on deal message's main button: it reads the shop, deal and message
 * identifiers, sends a chat_window click event for add_on_deal_button, and then opens the stored
 * url unless the message is read-only. Tracking runs even for read-only messages, so only the
 * navigation is gated.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class AddOnDealClickListener implements View.OnClickListener {

  public final SZAddOnDealView view;
  public final ChatMsgAddOnDeal addOnDeal;
  public final ChatMessage2 chatMessage;
  public final String url;

  public AddOnDealClickListener(
      SZAddOnDealView view, ChatMsgAddOnDeal addOnDeal, ChatMessage2 chatMessage, String url) {
    this.view = view;
    this.addOnDeal = addOnDeal;
    this.chatMessage = chatMessage;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    Integer shopIdValue = addOnDeal.shop_id;
    // A null shop_id becomes 0; otherwise the Integer is widened to long, so the event always
    // carries a number.
    long shopId = shopIdValue == null ? 0L : shopIdValue.intValue();
    Long addOnDealIdValue = addOnDeal.add_on_deal_id;
    long addOnDealId = addOnDealIdValue != null ? addOnDealIdValue.longValue() : 0L;
    long messageId = chatMessage.messageId;
    String crmActivityId = chatMessage.crmActivityId;

    // Report the click before any navigation
    TrackingEventEntity entity =
        new TrackingEventEntity("chat_window", "click", "add_on_deal_button");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("add_on_deal_id", addOnDealId);
    ChatNetworkUtils.trackEvent(0, entity, data);

    // The view's context is cast to Activity, so the view must be attached to an Activity context
    // or the cast throws.
    if (!chatMessage.readOnly) {
      NavigationUtil.openUrl((Activity) view.getContext(), url);
    }
  }
}
