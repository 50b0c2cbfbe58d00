package com.dalveren.react.sdk.activity;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;

/**
 * A screen that hosts a React view: its activity, the tag of its root view, and the helpers the
 * native modules keep for it by module name.
 */
public interface ActivityContext {
  Activity getContext();

  int getReactTag();

  BaseBridgeModule getHelper(String key);

  void putHelper(String key, BaseBridgeModule helper);
}
