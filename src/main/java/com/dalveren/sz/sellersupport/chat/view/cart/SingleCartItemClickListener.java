/*
 * Handles a click on the single-product cart card. When navigation is allowed and the item's
 * status is not 0, it opens the product page and logs the click.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.view.View;

import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class SingleCartItemClickListener implements View.OnClickListener {
    public final SZShoppingCartSingleBigView singleBigView;
    public final ProductItemEntity productItem;

    public SingleCartItemClickListener(SZShoppingCartSingleBigView view, ProductItemEntity item) {
        this.singleBigView = view;
        this.productItem = item;
    }

    @Override
    public void onClick(View view) {
        SZShoppingCartSingleBigView cartView = this.singleBigView;
        ProductItemEntity item = this.productItem;
        // A status of 0 blocks the click, as does canJumpPage false. Any other status, including a
        // negative one, is let through.
        if (cartView.canJumpPage && item.getStatus() != 0) {
            NavigationUtil.openProductPage((Activity) cartView.getContext(), item.getShop_id(), item.getItem_id());
            // The shop id comes from the item rather than from a cart. The tag is "1" when
            // getShowGridLayout() is true and "2" otherwise.
            ChatNetworkUtils.trackCartProductClick(cartView.messageId, item.getShop_id(), item.getItem_id(), cartView.crmActivityId + "", cartView.getShowGridLayout() ? "1" : "2");

        }
    }
}
