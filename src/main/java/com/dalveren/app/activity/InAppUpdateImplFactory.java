package com.dalveren.app.activity;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

import javax.inject.Provider;

/**
 * Builds the screen's updater for the app's own version; it reports under the screen's page name
 * and keeps the update thresholds.
 */
public final class InAppUpdateImplFactory implements Provider {
   public final ActivityModule component;
   public final Provider<Activity> activityProvider;
   public final Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   public final Provider<ActivityTracker> activityTrackerProvider;

   public InAppUpdateImplFactory(ActivityModule component, Provider<Activity> activityProvider,
      Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<ActivityTracker> activityTrackerProvider) {
      this.component = component;
      this.activityProvider = activityProvider;
      this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
      this.activityTrackerProvider = activityTrackerProvider;
   }

   @Override
   public Object get() {
      Activity activity = activityProvider.get();
      String pageType = activity instanceof BaseActivity2 ? ((BaseActivity2) activity).getPageName() : "";
      String versionName = null;
      try {
         versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException ignored) {
      }
      return new ShopeeInAppUpdate(activity, inAppUpdateStoreProvider.get(), new Version(versionName != null ? versionName : ""),
         false, activityTrackerProvider.get(), pageType);
   }
}
