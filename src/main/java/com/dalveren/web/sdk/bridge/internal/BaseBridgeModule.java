package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A web-view bridge call handler, registered under {@link #getModuleName()}. Each call gets a
 * {@link WebPromise} for its callback id; {@link #sendResponse} answers the latest call.
 */
public abstract class BaseBridgeModule<Req, Resp> {
  protected final Context context;
  private final Class<Req> requestClass;
  private final Class<Resp> responseClass;
  /** The handler that carries answers back to the page; set when the module is registered. */
  public WebBridgeHandler handler;
  /** Sends events to the page; null until the page's bridge is attached. */
  public BridgeEmitter emitter;
  /** The promise of the call being handled. */
  public WebPromise<Resp> webPromise;

  public BaseBridgeModule(Context context, Class<Req> requestClass, Class<Resp> responseClass) {
    this.context = context;
    this.requestClass = requestClass;
    this.responseClass = responseClass;
  }

  public abstract String getModuleName();

  public abstract void onBridgeCalled(Req request);

  /** Handles one call from the page, answered under {@code callbackId}. */
  public void onBridgeCalled(String callbackId, Req request) {
    webPromise = new WebPromise<>(callbackId, handler);
    onBridgeCalled(request);
  }

  public void sendResponse(Resp response) {
    if (webPromise != null) {
      webPromise.resolve(response);
    }
  }

  public Context getContext() {
    return context;
  }

  public Class<Req> getRequestClass() {
    return requestClass;
  }

  public Class<Resp> getResponseClass() {
    return responseClass;
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }

  public void onNewIntent(Intent intent) {
  }

  /** The page went out of sight. */
  public void onHideView() {
  }

  public void onDestroy() {
  }
}
