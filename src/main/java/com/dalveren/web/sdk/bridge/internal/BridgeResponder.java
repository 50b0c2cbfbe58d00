package com.dalveren.web.sdk.bridge.internal;

/** Answers one bridge call. */
public interface BridgeResponder {
  void respond(Object response);
}
