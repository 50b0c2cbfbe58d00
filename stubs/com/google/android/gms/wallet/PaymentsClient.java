// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served): this device is
// never ready to pay, and a payment request fails as the API being unavailable.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
  public final int environment;

  PaymentsClient(int environment) {
    this.environment = environment;
  }

  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    return Tasks.forResult(false);
  }

  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
  }
}
