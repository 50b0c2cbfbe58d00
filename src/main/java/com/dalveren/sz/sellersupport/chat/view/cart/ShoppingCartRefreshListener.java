/*
 * Re-fetches the items of a cart message when clicked, after writing 0 into the refresh cache
 * under that message's id.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;

public final class ShoppingCartRefreshListener implements View.OnClickListener {
    public final ShoppingCartMessageView messageView;
    public final ChatMessage2 chatMessage;
    public final ChatMsgShoppingCart shoppingCart;

    public ShoppingCartRefreshListener(ShoppingCartMessageView shoppingCartMessageView, ChatMessage2 chatMessage2, ChatMsgShoppingCart chatMsgShoppingCart) {
        this.messageView = shoppingCartMessageView;
        this.chatMessage = chatMessage2;
        this.shoppingCart = chatMsgShoppingCart;
    }

    @Override
    public void onClick(View view) {
        // Written before fetchCartItems runs, so anything that call reads from this cache for the
        // same message id already sees 0.
        SZChatMsgCache.shoppingCartRefreshCache().put(this.chatMessage.messageId, 0);
        // The message and cart captured at construction are passed through unchanged.
        this.messageView.fetchCartItems(this.chatMessage,this.shoppingCart);
    }
}
