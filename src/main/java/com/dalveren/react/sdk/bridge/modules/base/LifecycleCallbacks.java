package com.dalveren.react.sdk.bridge.modules.base;

/**
 * A helper that follows its screen: set up once when it is made, then told when the screen
 * resumes and pauses.
 */
public interface LifecycleCallbacks {
  void initPaymentsClient();

  void onResume();

  void onPause();
}
