package com.dalveren.sz.chatbot.network.executor;

import bolts.Task;

import retrofit2.Call;

/**
 * Base for one request type. Subclasses build the call, and execute runs it and reports to the
 * callback.
 */
public abstract class RequestExecutor<D, T> {

  public Call<NetworkData<T>> call;

  // runs the request as a task, then hands its result to the callback
  public void execute(D argument, Callback2<T> callback) {
    Task.callInBackground(new RequestCall(this, argument, callback))
        .continueWith(new ResultDispatcher(callback), Task.UI_THREAD_EXECUTOR);
  }

  /**
   * May return null. The failure then reaches the callback as code -99.
   */
  public abstract Call<NetworkData<T>> createCall(D arg, Callback2<T> cb);
}
