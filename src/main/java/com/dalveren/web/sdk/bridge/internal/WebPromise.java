package com.dalveren.web.sdk.bridge.internal;

/** The pending answer of one bridge call, sent back under its callback id. */
public class WebPromise<T> implements BridgeResponder {
  public final String callbackId;
  private final WebBridgeHandler handler;

  public WebPromise(String callbackId, WebBridgeHandler handler) {
    this.callbackId = callbackId;
    this.handler = handler;
  }

  public void resolve(T response) {
    respond(response);
  }

  @Override
  public void respond(Object response) {
    if (handler != null) {
      handler.onResponse(callbackId, response);
    }
  }
}
