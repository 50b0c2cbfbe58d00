/*
 * Receives one request's outcome: the payload on success, or an error code and message.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

public interface RequestCallback<T> {

  void onSuccess(T result);

  void onError(int code, String msg);
}
