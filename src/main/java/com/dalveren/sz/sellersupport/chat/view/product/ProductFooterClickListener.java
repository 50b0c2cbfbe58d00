/*
 * Forwards a tap on the list footer to SZProductItemsView.onSeeAllClicked with the landing page
 * URL and product list captured at bind time, so footer and detail button log the same event.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.view.View;

import java.util.List;

public class ProductFooterClickListener implements View.OnClickListener {
  public final SZProductItemsView owner;
  public final String url;
  public final List items;

  public ProductFooterClickListener(SZProductItemsView owner, String url, List items) {
    this.owner = owner;
    this.url = url;
    this.items = items;
  }

  @Override
  public void onClick(View v) {
    SZProductItemsView.onSeeAllClicked(owner, url, items);
  }
}
