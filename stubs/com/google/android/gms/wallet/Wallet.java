// Stand-in for Google Pay's com.google.android.gms.wallet (play-services-wallet is not served by
// the registry): a payments client that is never ready to pay.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
  private Wallet() {}

  public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
    return new PaymentsClient(options.environment);
  }

  public static final class WalletOptions {
    public final int environment;

    WalletOptions(int environment) {
      this.environment = environment;
    }

    public static final class Builder {
      private int environment;

      public Builder setEnvironment(int environment) {
        this.environment = environment;
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions(environment);
      }
    }
  }
}
