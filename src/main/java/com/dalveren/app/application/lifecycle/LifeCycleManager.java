package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities as their lifecycle callbacks arrive (ActivityLifecycleModule hands
 * the SDK's on to it): which activity is in front, and how many are started, so the app is in the
 * foreground while any is.
 */
public class LifeCycleManager {
  public final Application application;

  /** The activity last resumed; cleared when it pauses or is destroyed. */
  public WeakReference<Activity> currentActivity = new WeakReference<>(null);

  /** Activities started and not yet stopped. */
  public int startedCount;

  public LifeCycleManager(Application application) {
    this.application = application;
  }

  public void onActivityCreated(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }

  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  public void onActivityResumed(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }

  public void onActivityPaused(Activity activity) {
    if (currentActivity.get() == activity) {
      currentActivity = new WeakReference<>(null);
    }
  }

  public void onActivityStopped(Activity activity) {
    if (startedCount > 0) {
      startedCount--;
    }
  }

  public void onActivityDestroyed(Activity activity) {
    if (currentActivity.get() == activity) {
      currentActivity = new WeakReference<>(null);
    }
  }
}
