/*
 * Handles the product click in an offer popup: it dismisses the popup's dialog, then opens the
 * product page for the shop and item ids of the popup model through the history row's router.
 */
package com.dalveren.app.ui.chat2.offer.history;

import com.dalveren.app.ui.chat2.popup.ChatOfferDetail;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.materialdialogs.MaterialDialog;

public class OfferPopupDismissListener implements OfferPopupView.OnProductClickedListener {
  public final OfferHistoryItemView historyView;
  public final MaterialDialog dialog;
  public final ChatOfferDetail popupViewModel;

  public OfferPopupDismissListener(
      OfferHistoryItemView historyView,
      MaterialDialog dialog,
      ChatOfferDetail popupViewModel) {
    this.historyView = historyView;
    this.dialog = dialog;
    this.popupViewModel = popupViewModel;
  }

  @Override
  public void onDismiss() {
    // The ids come from the popup model built when the popup was shown, not from whatever offer
    // the row holds now.
    dialog.dismiss();
    historyView.shopManager.openProductPage(popupViewModel.shopId, popupViewModel.itemId);
  }
}
