/*
 * Runs a subclass's blocking fetch on a bolts background thread, then hands its NetworkData to the
 * callback on the UI thread through TaskCallbackAdapter.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import bolts.Task;

public abstract class AsyncNetworkRequest<D, T> {

  public abstract NetworkData<T> fetch(D data, RequestCallback<T> callback);

  public void execute(D data, RequestCallback<T> callback) {
    Task.<NetworkData>callInBackground(() -> fetch(data, callback)).continueWith(new TaskCallbackAdapter(callback), Task.UI_THREAD_EXECUTOR);
  }
}
