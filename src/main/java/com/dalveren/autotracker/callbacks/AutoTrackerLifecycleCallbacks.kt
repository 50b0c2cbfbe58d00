/*
 * Forwards the resumed, paused and destroyed events from the application's activity lifecycle to
 * ActivityTracker, and ignores the created, started, stopped and state-save events.
 */
package com.dalveren.autotracker.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.autotracker.ActivityTracker

/**
 * None of these methods run until an instance is registered with
 * Application.registerActivityLifecycleCallbacks.
 */
class AutoTrackerLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {
    ActivityTracker.onActivityResumed(activity)
  }

  override fun onActivityPaused(activity: Activity) {
    ActivityTracker.onActivityPaused(activity)
  }

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {
    ActivityTracker.onActivityDestroyed(activity)
  }
}
