/*
 * Handles a click on one product row of the multi-item cart view. It opens that product's page and
 * logs the click, using the message id, activity id and jump flag stored on the owning
 * SZShoppingCartItemsView.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;

public final class CartItemsActionListener implements ProductInfoAdapter.OnItemClickListener {
    public final SZShoppingCartItemsView itemsView;

    public CartItemsActionListener(SZShoppingCartItemsView sZShoppingCartItemsView) {
        this.itemsView = sZShoppingCartItemsView;
    }

    @Override
    public void onItemClick(ProductInfoAdapter.ProductItem productItem) {
        SZShoppingCartItemsView sZShoppingCartItemsView = this.itemsView;
        // Nothing happens unless the view allows navigation and this item is not deleted.
        if (sZShoppingCartItemsView.canJumpPage && !productItem.isDeleted()) {
            // The view's context must be an Activity, or this cast throws.
            NavigationUtil.openProductPage((Activity) sZShoppingCartItemsView.getContext(), productItem.shopId, productItem.productId);
            // Concatenating with "" turns a null activity id into "null". This listener sends "2"
            // as the last argument, while ProductItemClickListener sends "1".
            ChatNetworkUtils.trackCartProductClick(sZShoppingCartItemsView.messageId, productItem.shopId, productItem.productId, sZShoppingCartItemsView.crmActivityId + "", "2");
        }
    }
}
