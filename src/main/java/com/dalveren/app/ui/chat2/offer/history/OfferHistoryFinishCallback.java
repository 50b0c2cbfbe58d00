package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;

import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.ui.common.offer.MakeOfferView;

public class OfferHistoryFinishCallback implements MakeOfferView.OfferCallback {
  public final TabContentView host;

  public OfferHistoryFinishCallback(TabContentView host) {
    this.host = host;
  }

  /**
   * Every sent offer closes the offer screen (the tab's activity), whatever the quantity, price or
   * model.
   */
  @Override
  public void onOfferSubmitted(int quantity, long price, long modelId) {
    ((Activity) host.getContext()).finish();
  }
}
