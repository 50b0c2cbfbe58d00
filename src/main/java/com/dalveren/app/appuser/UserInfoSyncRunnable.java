/*
 * Runs a nonce fetch and reports its outcome to a listener, so the blocking call can run on
 * whichever thread executes this Runnable.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.userinfo.proto.NonceListener;
import com.dalveren.addon.userinfo.proto.NonceResult2;

public final class UserInfoSyncRunnable implements Runnable {
  public final AccountInfoProvider source;

  public final NonceListener callback;

  @Override
  public final void run() {
    final NonceResult2 result;
    try {
      result = source.fetchLoginNonce();
    } catch (Throwable throwable) {
      callback.onError(throwable);
      return;
    }
    // onSuccess sits outside the try, so an exception it throws is not routed to onError and
    // escapes run().
    callback.onSuccess(result);
  }

  public UserInfoSyncRunnable(AccountInfoProvider source, NonceListener callback) {
    this.source = source;
    this.callback = callback;
  }
}
