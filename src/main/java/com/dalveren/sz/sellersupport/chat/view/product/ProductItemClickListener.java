/*
 * Handles a tap on one grid tile by passing that product's shop and item ids to
 * SZProductItemsView.onProductClicked. The shop id is read as an int and widened back to long, and
 * both boxed ids must be non-null or unboxing throws.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;

public final class ProductItemClickListener implements View.OnClickListener {
  public final SZProductItemsView itemsView;
  public final ChatProductInfo productInfo;

  public ProductItemClickListener(
      SZProductItemsView itemsView, ChatProductInfo productInfo) {
    this.itemsView = itemsView;
    this.productInfo = productInfo;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    this.itemsView.onProductClicked(this.productInfo.shopid.intValue(), this.productInfo.itemid.longValue());
  }
}
