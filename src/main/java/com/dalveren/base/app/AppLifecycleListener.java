/*
 * Declares callbacks for foreground and background changes, heavy-object warm-up and post-launch
 * work.
 */
package com.dalveren.base.app;

public interface AppLifecycleListener {
  void onAppInForeground();
  void onAppInBackground();
  void onWarmUpHeavyObjects();
  void onPostLaunchTask();
}
