/*
 * Handles a tap on one product tile in a bundle deal message: it reports a chat_window click on
 * bundle_deal_items carrying the shop, item, deal and message ids. Unless the message is
 * read-only, it then opens the product page for that shop and item.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class BundleDealItemClickListener implements View.OnClickListener {

  public final SZBundleDealView view;
  public final ChatMsgBundleDeal bundleDeal;
  public final ChatMsgBundleDealItem item;
  public final ChatMessage2 chatMessage;

  public BundleDealItemClickListener(
      SZBundleDealView view,
      ChatMsgBundleDeal bundleDeal,
      ChatMsgBundleDealItem item,
      ChatMessage2 chatMessage) {
    this.view = view;
    this.bundleDeal = bundleDeal;
    this.chatMessage = chatMessage;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Each nullable id is turned into a primitive long, with null mapped to 0, so the tracking
    // payload and the product page call always get numbers.
    Integer shopIdValue = bundleDeal.shop_id;
    long itemId = 0L;
    long shopId;
    if (shopIdValue == null) {
      shopId = 0L;
    } else {
      shopId = shopIdValue.intValue();
    }
    Long bundleDealIdValue = bundleDeal.bundle_deal_id;
    long bundleDealId = bundleDealIdValue == null ? 0L : bundleDealIdValue.longValue();
    Long itemIdValue = item.item_id;
    if (itemIdValue != null) {
      // Unboxing happens only after the null check; a missing item_id stays 0.
      itemId = itemIdValue;
    }
    long messageId = chatMessage.messageId;
    String crmActivityId = chatMessage.crmActivityId;

    // Report the click before any navigation
    TrackingEventEntity entity =
        new TrackingEventEntity("chat_window", "click", "bundle_deal_items");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("bundle_deal_id", bundleDealId);
    ChatNetworkUtils.trackEvent(0, entity, data);

    // Tracking above has already run, so read-only messages are still counted. The cast requires
    // the view to sit in an Activity context.
    if (!chatMessage.readOnly) {
      NavigationUtil.openProductPage((Activity) view.getContext(), shopId, itemId);
    }
  }
}
