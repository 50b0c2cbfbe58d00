/*
 * Opens the full cart screen for the shop of the cart held by SZShoppingCartItemsView. It then
 * logs the cart-button click with the item ids from that cart.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class CartItemsClickListener implements View.OnClickListener {
    public final SZShoppingCartItemsView itemsView;

    public CartItemsClickListener(SZShoppingCartItemsView sZShoppingCartItemsView) {
        this.itemsView = sZShoppingCartItemsView;
    }

    @Override
    public void onClick(View view) {
        SZShoppingCartItemsView shoppingCartItemsView = this.itemsView;
        // shoppingCart must already be assigned on the view before a click reaches here.
        NavigationUtil.openCart((Activity) shoppingCartItemsView.getContext(), shoppingCartItemsView.shoppingCart.shop_id, shoppingCartItemsView.shoppingCart);
        JsonArray itemIds = new JsonArray();

        // Null entries are skipped, so the array can be shorter than the list. For example, three
        // entries with one null give two ids.
        for (ChatCartItemInfo itemInfo : shoppingCartItemsView.shoppingCart.chat_cart_item_list) {
            if (itemInfo != null) {
                itemIds.add(itemInfo.item_id);
            }
        }

        // Unlike ShoppingCartOpenListener, the last argument comes from the view's getAbTest
        // rather than from its layout mode.
        ChatNetworkUtils.trackCartButtonClick(shoppingCartItemsView.messageId, shoppingCartItemsView.shoppingCart.shop_id, shoppingCartItemsView.crmActivityId + "", itemIds, shoppingCartItemsView.getAbTest());
    }
}
