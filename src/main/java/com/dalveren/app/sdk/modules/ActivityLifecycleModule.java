/*
 * Adapts the SDK's LifecycleModule interface onto the app's LifeCycleManager. Each of the six
 * activity callbacks passes the same Activity to the manager's method of the same name, adding no
 * logic or ordering of its own.
 */
package com.dalveren.app.sdk.modules;

import android.app.Activity;

import com.dalveren.app.application.lifecycle.LifeCycleManager;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;

// Wrapper of LifeCycleManager
public class ActivityLifecycleModule implements LifecycleModule {
  /**
   * Public and non-final, so it can be replaced after construction. Every callback reads it at
   * call time, and a null manager makes each callback throw NullPointerException.
   */
  public LifeCycleManager lifeCycleManager;

  public ActivityLifecycleModule(LifeCycleManager lifeCycleManager) {
    this.lifeCycleManager = lifeCycleManager;
  }

  @Override
  public void onActivityCreated(Activity activity) {
    this.lifeCycleManager.onActivityCreated(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    this.lifeCycleManager.onActivityDestroyed(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    this.lifeCycleManager.onActivityPaused(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    this.lifeCycleManager.onActivityResumed(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    this.lifeCycleManager.onActivityStarted(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    this.lifeCycleManager.onActivityStopped(activity);
  }
}
