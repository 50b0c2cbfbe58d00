/*
 * Opens a shop's search page filtered to one collection when the footer of a shop-collection
 * message is tapped, then logs a see_all tracking event. The message view, chat message and
 * collection are captured at bind time by ShopCollectionMessageView.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public final class ShopCollectionClickListener implements View.OnClickListener {
  public final ShopCollectionMessageView messageView;
  public final ChatMessage2 chatMessage;
  public final ChatMsgShopCollection collection;

  public ShopCollectionClickListener(
      ShopCollectionMessageView messageView,
      ChatMessage2 chatMessage,
      ChatMsgShopCollection collection) {
    this.messageView = messageView;
    this.chatMessage = chatMessage;
    this.collection = collection;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ShopCollectionMessageView messageView = this.messageView;
    ChatMessage2 chatMessage = this.chatMessage;
    ChatMsgShopCollection collection = this.collection;
    // Read-only messages skip navigation only; the tracking below still fires.
    if (!chatMessage.readOnly) {
      Activity activity = (Activity) messageView.getContext();
      long shopId = collection.shop_id;
      long collectionId = collection.collection_id;
      // The path is appended straight after getBaseUrl, so shop 12 and collection 34 give the base
      // followed by shop/12/search?shopCollection=34.
      StringBuilder sb = new StringBuilder();
      sb.append(ChatNetworkUtils.getBaseUrl());
      sb.append("shop/");
      sb.append(shopId);
      sb.append("/search?shopCollection=");
      sb.append(collectionId);
      NavigationPath.Builder builder = new NavigationPath.Builder();
      builder.url = sb.toString();
      NavigationPath navigator = builder.build();
      SdkHelper.moduleRegistry.navigator.navigate(activity, navigator);
    }
    long messageId = chatMessage.messageId;
    // is_read is the inverse of the message view's outgoing flag.
    boolean isRead = !messageView.outGoing;
    long shopId = collection.shop_id;
    String crmActivityId = chatMessage.crmActivityId + "";
    // Unlike SZProductItemsView.onSeeAllClicked, this event carries no item ids, ab_test or
    // product_type.
    TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "see_all");
    JsonObject params = new JsonObject();
    params.addProperty("from_source", "CRM");
    params.addProperty("message_id", messageId);
    params.addProperty("is_read", isRead);
    params.addProperty("shopid", shopId);
    params.addProperty("crm_activity_id", crmActivityId);
    ChatNetworkUtils.trackEvent(0, entity, params);
  }
}
