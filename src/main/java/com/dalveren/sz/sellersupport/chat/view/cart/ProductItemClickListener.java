/*
 * Handles a click on a product tile bound to one ProductItemEntity. If the owning view allows
 * navigation, it opens that product's page and logs the click. It does not check deleted status,
 * and it takes the shop id from the view's cart rather than from the item.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.view.View;

import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class ProductItemClickListener implements View.OnClickListener {
    public final SZShoppingCartItemsView itemsView;
    public final ProductItemEntity productItem;

    public ProductItemClickListener(SZShoppingCartItemsView sZShoppingCartItemsView, ProductItemEntity productItemEntity) {
        this.itemsView = sZShoppingCartItemsView;
        this.productItem = productItemEntity;
    }

    @Override
    public void onClick(View view) {
        SZShoppingCartItemsView sZShoppingCartItemsView = this.itemsView;
        ProductItemEntity productItemEntity = this.productItem;
        // With canJumpPage false, the click is ignored.
        if (sZShoppingCartItemsView.canJumpPage) {
            NavigationUtil.openProductPage((Activity) sZShoppingCartItemsView.getContext(), sZShoppingCartItemsView.shoppingCart.shop_id, productItemEntity.getItem_id());
            // The trailing "1" is what this listener sends. CartItemsActionListener sends "2" for
            // a product click.
            ChatNetworkUtils.trackCartProductClick(sZShoppingCartItemsView.messageId, sZShoppingCartItemsView.shoppingCart.shop_id, productItemEntity.getItem_id(), sZShoppingCartItemsView.crmActivityId + "", "1");
        }
    }
}
