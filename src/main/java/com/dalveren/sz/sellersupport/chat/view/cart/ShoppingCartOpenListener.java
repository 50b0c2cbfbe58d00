/*
 * Opens the cart screen from a ShoppingCartMessageView and logs the click with the ids of the
 * cart's items. Unlike CartItemsClickListener, it takes the message id and activity id from the
 * chat message rather than from a view. It also derives the rank type from the view's layout mode.
 * The view, cart and message are captured at construction and read on each click.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class ShoppingCartOpenListener implements View.OnClickListener {
    public final ShoppingCartMessageView messageView;
    public final ChatMsgShoppingCart shoppingCart;
    public final ChatMessage2 chatMessage;

    public ShoppingCartOpenListener(ShoppingCartMessageView shoppingCartMessageView, ChatMsgShoppingCart chatMsgShoppingCart, ChatMessage2 chatMessage2) {
        this.messageView = shoppingCartMessageView;
        this.shoppingCart = chatMsgShoppingCart;
        this.chatMessage = chatMessage2;
    }

    @Override
    public void onClick(View view) {
        ShoppingCartMessageView shoppingCartMessageView = this.messageView;
        ChatMsgShoppingCart chatMsgShoppingCart = this.shoppingCart;
        ChatMessage2 chatMessage2 = this.chatMessage;
        // The message view's context must be an Activity, or this cast throws.
        NavigationUtil.openCart((Activity) shoppingCartMessageView.getContext(), chatMsgShoppingCart.shop_id, chatMsgShoppingCart);
        JsonArray itemIds = new JsonArray();

        // Null entries are skipped. For example, a list of four entries with two nulls sends two
        // ids.
        for (ChatCartItemInfo itemInfo : chatMsgShoppingCart.chat_cart_item_list) {
            if (itemInfo != null) {
                itemIds.add(itemInfo.item_id);
            }
        }

        // Grid layout is reported as "1" and any other layout as "2". For example, showGridLayout
        // false gives "2".
        String rankType = shoppingCartMessageView.showGridLayout ? "1" : "2";
        // A null crmActivityId on the message becomes the string "null" through concatenation.
        ChatNetworkUtils.trackCartButtonClick(chatMessage2.messageId, chatMsgShoppingCart.shop_id, chatMessage2.crmActivityId + "", itemIds, rankType);
    }
}
