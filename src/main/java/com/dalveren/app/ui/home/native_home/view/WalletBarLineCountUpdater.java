/*
 * Runnable posted by WalletBarItemView.applyStyle once the item's description has a layout. It
 * stores that description's line count in walletBar, choosing the field by which item this is. It
 * then sets minimum lines so the descriptions of the bar items line up. Items are matched by
 * identity with coinView, walletView and voucherView.
 */
package com.dalveren.app.ui.home.native_home.view;

public final class WalletBarLineCountUpdater implements Runnable {
  public final WalletBarItemView barItem;

  @Override
  public final void run() {
    WalletBarItemView walletBarItemView = this.barItem;
    int lineCount = walletBarItemView.descriptionView.getLineCount();
    WalletBarView walletBarView = walletBarItemView.walletBar;
    if (walletBarView != null) {
      WalletBarView.Mode mode = WalletBarView.Mode.Voucher;
      if (walletBarItemView == walletBarView.coinView) {
        walletBarView.bindState = lineCount;
      } else if (walletBarItemView == walletBarView.walletView) {
        walletBarView.bindCount = lineCount;
      } else if (walletBarItemView == walletBarView.voucherView
          && walletBarView.displayMode == mode) {
        // The voucher count is stored only in Voucher mode.
        walletBarView.layoutState = lineCount;
      }
      if (walletBarView.displayMode == mode) {
        // In Voucher mode every description gets the largest stored count; for example, counts 1,
        // 2 and 1 give each view a minimum of 2 lines.
        int max =
            Math.max(walletBarView.bindState, Math.max(walletBarView.bindCount, walletBarView.layoutState));
        walletBarView.walletView.descriptionView.setMinLines(max);
        walletBarView.coinView.descriptionView.setMinLines(max);
        WalletBarItemView walletBarItemView2 = walletBarView.voucherView;
        if (walletBarItemView2 != null) {
          walletBarItemView2.descriptionView.setMinLines(max);
          return;
        }
        return;
      }
      int i = walletBarView.bindCount;
      int i2 = walletBarView.bindState;
      // Outside Voucher mode, only wallet and coin are aligned. If their counts differ and the
      // larger is at least 2, both get 2 minimum lines; for example, 1 and 3 give 2. If both are
      // 1, both get 1. Equal counts of 0, or of 2 or more, leave the minimums unchanged.
      if (i < i2 && i2 >= 2 || i > i2 && i >= 2) {
        walletBarView.walletView.descriptionView.setMinLines(2);
        walletBarView.coinView.descriptionView.setMinLines(2);
      } else if (i2 == i && i2 == 1) {
        walletBarView.walletView.descriptionView.setMinLines(1);
        walletBarView.coinView.descriptionView.setMinLines(1);
      }
    }
  }

  public WalletBarLineCountUpdater(WalletBarItemView barItem) {
    this.barItem = barItem;
  }
}
