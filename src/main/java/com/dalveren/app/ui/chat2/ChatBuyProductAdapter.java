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
    // -2 gives the header; every other type gives a buy item view.
    if (i == -2) {
      return ChatProductSelectHeaderView.create(context);
    } else {
      ChatBuyItemView view = new ChatBuyItemView(context);
      view.onFinishInflate();
      return view;
    }
  }

  @Override
  public int getItemViewType(Object o, int i) {
    CplItemDetail product = (CplItemDetail) o;
    // The shop ID itself serves as the view type.
    return product.getShopId();
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }
}
