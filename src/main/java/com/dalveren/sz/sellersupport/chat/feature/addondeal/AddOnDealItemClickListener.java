/*
 * Handles a tap on one product tile inside an add-on deal message. It gathers the shop, deal, item
 * and message ids, reporting each missing id as 0, and sends a chat_window click event for
 * add_on_deal_items. Unless the message is read-only, it then opens that product's page.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class AddOnDealItemClickListener implements View.OnClickListener {

  public final SZAddOnDealView view;
  public final ChatMsgAddOnDeal addOnDeal;
  public final ChatMsgAddOnDealItem item;
  public final ChatMessage2 chatMessage;

  public AddOnDealItemClickListener(
      SZAddOnDealView view,
      ChatMsgAddOnDeal addOnDeal,
      ChatMsgAddOnDealItem item,
      ChatMessage2 chatMessage) {
    this.view = view;
    this.addOnDeal = addOnDeal;
    this.chatMessage = chatMessage;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Integer shopIdValue = addOnDeal.shop_id;
    long itemId = 0L;
    long shopId;
    if (shopIdValue == null) {
      shopId = 0L;
    } else {
      shopId = shopIdValue.intValue();
    }
    Long addOnDealIdValue = addOnDeal.add_on_deal_id;
    long addOnDealId = addOnDealIdValue == null ? 0L : addOnDealIdValue.longValue();
    Long itemIdValue = item.item_id;
    // The Long is unboxed only after the null check, which avoids a NullPointerException; a
    // missing item_id leaves itemId at 0.
    if (itemIdValue != null) {
      itemId = itemIdValue;
    }
    long messageId = chatMessage.messageId;
    String crmActivityId = chatMessage.crmActivityId;

    // Report the click before any navigation
    TrackingEventEntity entity =
        new TrackingEventEntity("chat_window", "click", "add_on_deal_items");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("add_on_deal_id", addOnDealId);
    ChatNetworkUtils.trackEvent(0, entity, data);

    // With readOnly set, the click is still tracked but no page opens. Both ids go to the product
    // page, so a missing shop or item id navigates with 0.
    if (!chatMessage.readOnly) {
      NavigationUtil.openProductPage((Activity) view.getContext(), shopId, itemId);
    }
  }
}
