/*
 * Logs a tracking event when the flash-sale "view all" button is tapped and then, unless the chat
 * message is read-only, opens a page whose URL is built from the deal's user name. The three
 * fields are set once in the constructor and read on each click.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public final class FlashSaleButtonClickListener implements View.OnClickListener {
    public final SZFlashSaleView flashSaleView;
    public final ChatMsgFlashSale flashSale;
    public final ChatMessage2 chatContext;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer shopIdValue = flashSale.shop_id;
        // The Integer shop id is widened to long, with null as 0, so tracking always gets a
        // number.
        long shopId = ((long) (shopIdValue == null ? 0 : shopIdValue.intValue()));
        Long flashSaleIdValue = flashSale.flash_sale_id;
        long flashSaleId = flashSaleIdValue == null ? 0 : flashSaleIdValue.longValue();
        String userName = flashSale.user_name;
        // Without this, string concatenation below would put the text "null" into the URL.
        if (userName == null) {
            userName = "";
        }
        long messageId = chatContext.messageId;
        String crmActivityId = chatContext.crmActivityId;
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "flash_sale_button");
        JsonObject params = new JsonObject();
        params.addProperty("from_source", "CRM");
        params.addProperty("message_id", messageId);
        params.addProperty("shopid", shopId);
        params.addProperty("crm_activity_id", crmActivityId);
        params.addProperty("flash_sale_id", flashSaleId);
        // The event is sent before the read-only check, so taps in read-only messages are still
        // recorded.
        ChatNetworkUtils.trackEvent(0, trackingEventEntity, params);
        if (!chatContext.readOnly) {
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException.
            Activity context = (Activity) flashSaleView.getContext();
            // The URL is the base URL, then the user name, then "?tab=5".
            NavigationPath path = NavigationPath.fromUrl(ChatNetworkUtils.getBaseUrl() + userName + "?tab=5");
            SdkHelper.moduleRegistry.navigator.navigate(context, path);
        }
    }

    public FlashSaleButtonClickListener(SZFlashSaleView flashSaleView, ChatMsgFlashSale flashSale, ChatMessage2 chatContext) {
        this.flashSaleView = flashSaleView;
        this.flashSale = flashSale;
        this.chatContext = chatContext;
    }
}
