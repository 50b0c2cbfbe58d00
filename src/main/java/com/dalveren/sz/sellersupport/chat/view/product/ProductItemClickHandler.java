/*
 * Adapts the product adapter's row callback to SZProductItemsView.onProductClicked, passing the
 * row's shop and product ids so list rows navigate and track the same way grid tiles do.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;

public final class ProductItemClickHandler implements ProductInfoAdapter.OnItemClickListener {
  public final SZProductItemsView itemsView;

  public ProductItemClickHandler(SZProductItemsView itemsView) {
    this.itemsView = itemsView;
  }

  @Override // com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter.OnItemClickListener
  public final void onItemClick(ProductInfoAdapter.ProductItem productItem) {
    this.itemsView.onProductClicked(productItem.shopId, productItem.productId);
  }
}
