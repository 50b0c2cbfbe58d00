/*
 * Shows the campaign badge popup anchored on the given tab cell, unless there is no badge info or
 * the badge is already showing. While the badge shows, the coin badge is hidden, and the dismiss
 * listener brings the coin badge back.
 */
package com.dalveren.app.ui.chat2;

import android.widget.PopupWindow;

import com.dalveren.app.ui.common.TabCellView;

public final class RedBubbleRunnable implements Runnable {

  public final ChatTabContainer chatView;
  public final TabCellView anchorView;

  public RedBubbleRunnable(ChatTabContainer chatView, TabCellView coinLabelTabView) {
    this.chatView = chatView;
    this.anchorView = coinLabelTabView;
  }

  @Override
  public void run() {
    if (chatView.campaignBadgeInfo == null) {
      return;
    }
    if (chatView.campaignBadgeInfo.isShowing()) {
      return;
    }
    chatView.hideCoinBadge();
    if (chatView.campaignBadgeInfo != null) {
      chatView.campaignBadgeInfo.show(anchorView);
    }
    // Tracked once for each run that gets past the two early returns.
    chatView.trackCampaignBadgeImpression("Red bubble");
    if (chatView.campaignBadgeInfo != null) {
      chatView.campaignBadgeInfo.setOnDismissListener(
              new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                  chatView.showCoinBadge();
                }
              });
    }
  }
}
