/*
 * Supplies rows for a product-picking list: getItemViewType gives -2 to an item whose shop ID is
 * -2 and 0 to every other item, and createView turns -2 into the header view and any other type
 * into a buy item view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.base.ItemViewFactory;
import com.dalveren.app.ui.chat2.buy.ChatBuyItemView;
import com.dalveren.app.ui.chat2.product.ChatProductSelectHeaderView;

public class ChatBuyProductAdapter implements ItemViewFactory {

  @Override
  public View createView(Context context, int i) {
    if (i == -2) {
      return ChatProductSelectHeaderView.create(context);
    } else {
      ChatBuyItemView view = new ChatBuyItemView(context);
      // Called by hand because a view built with new is not inflated, so the framework never calls
      // onFinishInflate on it.
      view.onFinishInflate();
      return view;
    }
  }

  @Override
  public int getItemViewType(Object o, int i) {
    // Any object that is not a CplItemDetail throws ClassCastException here.
    CplItemDetail product = (CplItemDetail) o;
    // A shop ID of -2 marks the header; every other product is a buy item.
    return product.getShopId() == -2 ? -2 : 0;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }
}
