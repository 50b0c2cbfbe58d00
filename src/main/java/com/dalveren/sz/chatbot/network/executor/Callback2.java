/*
 * Reports one request's outcome: onSuccess with its data, or onError with a code and a message.
 */
package com.dalveren.sz.chatbot.network.executor;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface Callback2<T> {

  void onSuccess(T t);

  void onError(int errorCode, String errorMsg);
}
