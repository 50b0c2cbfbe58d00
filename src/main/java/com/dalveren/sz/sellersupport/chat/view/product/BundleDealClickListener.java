/*
 * Routes a tap on the grid layout's detail button to SZProductItemsView.onSeeAllClicked, carrying
 * the landing page URL and the full product list captured when the message was bound.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.view.View;

import java.util.List;

public class BundleDealClickListener implements View.OnClickListener {
  public final SZProductItemsView owner;
  public final String url;
  public final List items;

  public BundleDealClickListener(SZProductItemsView owner, String url, List items) {
    this.owner = owner;
    this.url = url;
    this.items = items;
  }

  @Override
  public void onClick(View v) {
    SZProductItemsView.onSeeAllClicked(owner, url, items);
  }
}
