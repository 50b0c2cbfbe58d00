/*
 * Runs on the UI thread after RequestCall and routes its NetworkData to the callback. A null
 * result becomes onError(-99), an error record goes to onError, and anything else goes to
 * onSuccess with the data.
 */
package com.dalveren.sz.chatbot.network.executor;

import bolts.Continuation;
import bolts.Task;

public final class ResultDispatcher implements Continuation<NetworkData, Object> {

  public final Callback2 callback;

  public ResultDispatcher(Callback2 callback) {
    this.callback = callback;
  }

  @Override
  public Object then(Task<NetworkData> task) {
    Callback2 cb = this.callback;
    NetworkData result = task.getResult();

    // With a null callback the result is dropped.
    if (cb != null) {
      if (result == null) {
        cb.onError(-99, "no result");
      } else if (result.hasError()) {
        cb.onError(result.code, result.msg);
      } else {
        cb.onSuccess(result.data);
      }
    }

    return null;
  }
}
