package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Hands the app's activity lifecycle to the LifeCycleManager of the current user component, so it
 * knows the activity in front and whether the app is in the foreground. The component is read on
 * each callback, since it is rebuilt when the user changes.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  private static LifeCycleManager lifeCycleManager() {
    return ShopeeApplication.getInstance().appComponent.getLifeCycleManager();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    lifeCycleManager().onActivityCreated(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    lifeCycleManager().onActivityStarted(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    lifeCycleManager().onActivityResumed(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    lifeCycleManager().onActivityPaused(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    lifeCycleManager().onActivityStopped(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    lifeCycleManager().onActivityDestroyed(activity);
  }
}
