// Stand-in for Google Pay's PaymentDataRequest (play-services-wallet is not served): keeps the
// request's JSON.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
  public final String json;

  private PaymentDataRequest(String json) {
    this.json = json;
  }

  public static PaymentDataRequest fromJson(String json) {
    return new PaymentDataRequest(json);
  }
}
