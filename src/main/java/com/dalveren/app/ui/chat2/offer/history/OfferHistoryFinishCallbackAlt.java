package com.dalveren.app.ui.chat2.offer.history;

import com.dalveren.app.ui.common.offer.MakeOfferView;

public class OfferHistoryFinishCallbackAlt implements MakeOfferView.OnFinishListener {
  public final OfferHistoryHost host;

  public OfferHistoryFinishCallbackAlt(OfferHistoryHost host) {
    this.host = host;
  }

  /**
   * Every finished offer closes the activity, whatever the type, item or model ids.
   */
  @Override
  public void onOfferFinished(int type, long itemId, long modelId) {
    ((OfferHistoryActivity) host.activity).activity.finish();
  }
}
