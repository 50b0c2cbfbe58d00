// Stand-in for Google Pay's PaymentData (play-services-wallet is not served): the payment's JSON,
// carried in an activity result's extra.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
  static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
  private final String json;

  PaymentData(String json) {
    this.json = json;
  }

  public String toJson() {
    return json;
  }

  public static PaymentData getFromIntent(Intent data) {
    String json = data == null ? null : data.getStringExtra(EXTRA);
    return json == null ? null : new PaymentData(json);
  }
}
