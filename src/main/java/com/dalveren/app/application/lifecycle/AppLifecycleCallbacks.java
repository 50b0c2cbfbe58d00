package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.base.BaseFeatureManager;

/**
 * Hands the app's activity lifecycle to the LifeCycleManager of the current user component, so it
 * knows the activity in front and whether the app is in the foreground. The component is read on
 * each callback, since it is rebuilt when the user changes. The first activity started brings the
 * app to the foreground and the last one stopped sends it to the background: the plug-ins hear
 * both through BaseFeatureManager.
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
    LifeCycleManager manager = lifeCycleManager();
    manager.onActivityStarted(activity);
    if (manager.startedCount == 1) {
      BaseFeatureManager.INSTANCE.onAppInForeground();
    }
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
    LifeCycleManager manager = lifeCycleManager();
    boolean wasStarted = manager.startedCount > 0;
    manager.onActivityStopped(activity);
    if (wasStarted && manager.startedCount == 0) {
      BaseFeatureManager.INSTANCE.onAppInBackground();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    lifeCycleManager().onActivityDestroyed(activity);
  }
}
