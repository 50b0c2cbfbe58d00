/*
 * Picks row views for the offer history list from each VMOfferHistory's own type: the header type
 * gets the product-select header, and every other type gets an offer history row that is inflated
 * right away.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.ItemViewFactory;
import com.dalveren.app.ui.chat2.product.ChatProductSelectHeaderView;

public class OfferHistoryAdapter implements ItemViewFactory {
  @Override
  public View createView(Context context, int viewType) {
    switch (viewType) {
      // -2 marks the header row
      case -2:
        return ChatProductSelectHeaderView.create(context);
      default:
        OfferHistoryItemViewImpl itemView = new OfferHistoryItemViewImpl(context);
        itemView.onFinishInflate();
        return itemView;
    }
  }

  @Override
  public int getItemViewType(Object data, int pos) {
    return ((VMOfferHistory) data).getType();
  }

  @Override
  public int getViewTypeCount() {
    // Counts the two row kinds, the header and the offer row.
    return 2;
  }
}
