/*
 * Handles clicks on wallet bar items by clickType. "coin" and "wallet" log their event and open
 * targetUrl. Any other type is treated as a voucher click. A voucher click sends a logged-out user
 * to login unless the item allows unauthenticated redirect. Otherwise it hides the voucher view,
 * marks vouchers seen and opens targetUrl.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents;

public final class WalletVoucherClickListener implements View.OnClickListener {
  public final WalletBarItemView barItem;

  public final String clickType;

  public final String targetUrl;

  @Override
  public final void onClick(View view) {
    WalletBarItemView barItem = this.barItem;
    String clickType = this.clickType;
    String targetUrl = this.targetUrl;
    // clickType must not be null, since equals is called on it.
    if (clickType.equals("coin")) {
      NativeHomeComponents.INSTANCE.trackEvent("click_coin", null);
    } else if (clickType.equals("wallet")) {
      NativeHomeComponents.INSTANCE.trackEvent("click_wallet", null);
    } else {
      // Reset first, so the static flag reflects only the latest voucher click.
      WalletBarItemView.redirectPending = false;
      NativeHomeComponents.INSTANCE.trackEvent("click_voucher", null);
      if (!barItem.unauthenticatedRedirect
          && !ShopeeApplication.getInstance().appComponent.userInfo().isLoggedIn()) {
        // 未登录时记下回跳地址并进入登录页
        WalletBarItemView.redirectPending = true;
        // For example, a targetUrl of "/v" is saved as "home?apprl=/v"; only this branch returns
        // before targetUrl is opened.
        ReactApplication.pendingRedirectUrl = "home?apprl=" + targetUrl;
        NativeHomeComponents.openUrl("/n/LOGIN");
        return;
      }
      WalletBarView walletBar = barItem.walletBar;
      if (walletBar != null) {
        // A click marks the vouchers seen, in memory and saved, and hides the red dot.
        walletBar.hideVoucherView();
        WalletBarModel mapping = walletBar.presenter.getWalletBarMapping();
        mapping.voucherSeen = true;
        mapping.setVoucherSeen(true);
      }
    }
    // Reached by every path except the login redirect.
    NativeHomeComponents.openUrl(targetUrl);
  }

  public WalletVoucherClickListener(WalletBarItemView barItem, String clickType, String targetUrl) {
    this.barItem = barItem;
    this.clickType = clickType;
    this.targetUrl = targetUrl;
  }
}
