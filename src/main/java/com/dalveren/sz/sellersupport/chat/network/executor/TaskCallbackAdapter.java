/*
 * Continuation that turns a finished background task's NetworkData into at most one callback call,
 * made on the executor the continuation runs on, which AsyncNetworkRequest sets to the UI thread.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import bolts.Continuation;
import bolts.Task;

public final class TaskCallbackAdapter implements Continuation<NetworkData, Object> {
  public final RequestCallback callback;

  @Override
  public final Object then(Task<NetworkData> task) {
    RequestCallback cb = this.callback;
    NetworkData nd = task.getResult();
    if (cb != null) {
      // A fetch that returned null, or one that threw so that bolts leaves the result null, is
      // reported with code -99.
      if (nd == null) {
        cb.onError(-99, "no result");
      } else if (nd.hasError()) {
        cb.onError(nd.err_code, nd.err_msg);
      } else {
        cb.onSuccess(nd.data);
      }
    }
    return null;
  }

  public TaskCallbackAdapter(RequestCallback callback) {
    this.callback = callback;
  }
}
