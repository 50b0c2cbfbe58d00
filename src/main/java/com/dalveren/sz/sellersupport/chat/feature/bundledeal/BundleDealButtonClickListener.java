/*
 * Handles a tap on a bundle deal message's button: it sends a chat_window click event for
 * bundle_deal_button with the shop, deal and message ids. Unless the message is read-only, it then
 * navigates through the SDK navigator to a bundle deal page keyed by the deal id.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public final class BundleDealButtonClickListener implements View.OnClickListener {

  public final SZBundleDealView view;
  public final ChatMsgBundleDeal bundleDeal;
  public final ChatMessage2 chatMessage;

  public BundleDealButtonClickListener(
      SZBundleDealView view, ChatMsgBundleDeal bundleDeal, ChatMessage2 chatMessage) {
    this.view = view;
    this.bundleDeal = bundleDeal;
    this.chatMessage = chatMessage;
  }

  @Override
  public void onClick(View v) {
    Integer shopIdValue = bundleDeal.shop_id;
    long bundleDealId = 0L;
    // A null shop_id or bundle_deal_id is sent as 0.
    long shopId = shopIdValue == null ? 0L : shopIdValue.intValue();
    Long bundleDealIdValue = bundleDeal.bundle_deal_id;
    if (bundleDealIdValue != null) {
      bundleDealId = bundleDealIdValue;
    }
    long messageId = chatMessage.messageId;
    String crmActivityId = chatMessage.crmActivityId;

    // Report the click before any navigation
    TrackingEventEntity entity =
        new TrackingEventEntity("chat_window", "click", "bundle_deal_button");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("bundle_deal_id", bundleDealId);
    ChatNetworkUtils.trackEvent(0, entity, data);

    // Read-only messages are tracked but do not navigate. The view's context is cast to Activity
    // and must be one.
    if (!chatMessage.readOnly) {
      Activity context = (Activity) view.getContext();
      // The deal id is appended as decimal text: id 42 gives
      // rn/BUNDLE_DEAL_PAGE?bundleDealId.i=42, and a missing id gives the same path ending in 0.
      NavigationPath path =
          NavigationPath.fromPath("rn/BUNDLE_DEAL_PAGE?bundleDealId.i=" + bundleDealId);
      SdkHelper.moduleRegistry.navigator.navigate(context, path);
    }
  }
}
