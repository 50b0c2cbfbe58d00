package com.facebook.react.bridge;

/**
 * Stand-in for the listener of the app's patched React Native build (not published): told the
 * first time a native module or a view manager is asked for by name.
 */
public interface NativeModuleListener {
  void onModuleFirstUse(String moduleName);

  void onViewFirstUse(String viewManagerName);
}
