/*
 * Click handler for the wallet QR entry: it logs "click_wallet_qr" with no extra data and then
 * opens the stored url through NativeHomeComponents.openUrl.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.view.View;

import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents;

public final class WalletQrClickListener implements View.OnClickListener {
  public final String url;

  @Override
  public final void onClick(View view) {
    String url2 = this.url;
    NativeHomeComponents nativeHomeComponents = NativeHomeComponents.INSTANCE;
    nativeHomeComponents.trackEvent("click_wallet_qr", null);
    NativeHomeComponents.openUrl(url2);
  }

  public WalletQrClickListener(String url) {
    this.url = url;
  }
}
