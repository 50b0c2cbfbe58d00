/*
 * Handles a tap on one flash-sale product tile. It logs a click event with the message, shop,
 * item, flash-sale and CRM activity ids, then opens that item's product page unless the message is
 * read-only.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class FlashSaleItemClickListener implements View.OnClickListener {
    public final SZFlashSaleView flashSaleView;
    public final ChatMsgFlashSale flashSale;
    public final ChatMsgFlashSaleItem item;
    public final ChatMessage2 chatContext;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer shopIdValue = flashSale.shop_id;
        // Null shop id becomes 0; the same long goes to tracking and to the product page.
        long shopId = ((long) (shopIdValue == null ? 0 : shopIdValue.intValue()));
        Long flashSaleIdValue = flashSale.flash_sale_id;
        long flashSaleId = flashSaleIdValue == null ? 0 : flashSaleIdValue.longValue();
        Long itemIdValue = item.item_id;
        // Null item id becomes 0, so a tile without an id still tracks and navigates with 0.
        long itemId = itemIdValue == null ? 0 : itemIdValue.longValue();
        long messageId = chatContext.messageId;
        String crmActivityId = chatContext.crmActivityId;
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "flash_sale_items");
        JsonObject params = new JsonObject();
        params.addProperty("from_source", "CRM");
        params.addProperty("message_id", messageId);
        params.addProperty("shopid", shopId);
        params.addProperty("itemid", itemId);
        params.addProperty("crm_activity_id", crmActivityId);
        params.addProperty("flash_sale_id", flashSaleId);
        // Tracking runs before the read-only check, so read-only messages still record the tap.
        ChatNetworkUtils.trackEvent(0, trackingEventEntity, params);
        if (!chatContext.readOnly) {
            // The view's context must be an Activity for this cast to succeed.
            NavigationUtil.openProductPage((Activity) flashSaleView.getContext(), shopId, itemId);
        }
    }

    public FlashSaleItemClickListener(SZFlashSaleView flashSaleView, ChatMsgFlashSale flashSale, ChatMsgFlashSaleItem item, ChatMessage2 chatContext) {
        this.flashSaleView = flashSaleView;
        this.flashSale = flashSale;
        this.item = item;
        this.chatContext = chatContext;
    }
}
