package com.dalveren.web.sdk.bridge.internal;

/** Delivers a bridge message to the page (an answer or an event). */
public interface BridgeEmitter {
  void emit(BridgeMessage message);
}
