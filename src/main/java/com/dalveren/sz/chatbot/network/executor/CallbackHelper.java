/*
 * Offers a static notifyError entry point taking a callback, an error code and a message.
 */
package com.dalveren.sz.chatbot.network.executor;

public final class CallbackHelper {

  @SuppressWarnings("unused")
  public static void notifyError(Callback2 callback, int code, String msg) {
  }
}
