package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Creates a new ShopeeInAppUpdate on each call, combining the activity, the update store, the running
 * app version and the activity tracker.
 */
public final class InAppUpdateFactory implements Provider {
   public final ActivityModule component;
   public final Provider<ActivityTracker> baseUiHelperProvider;
   public final Provider<Activity> activityProvider;
   public final Provider<InAppUpdateStore> inAppUpdateStoreProvider;

   public InAppUpdateFactory(
      ActivityModule component, Provider<Activity> activityProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<ActivityTracker> baseUiHelperProvider
   ) {
      this.component = component;
      this.activityProvider = activityProvider;
      this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
      this.baseUiHelperProvider = baseUiHelperProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      Activity activity = this.activityProvider.get();
      InAppUpdateStore inAppUpdateStore = this.inAppUpdateStoreProvider.get();
      ActivityTracker activityTracker = this.baseUiHelperProvider.get();
      // The module is only checked for null. None of its fields are used to build the result.
      Objects.requireNonNull(module);
      // The app version is read from DialogUtils on every call and wrapped in a new Version. The
      // threshold checks stay on; the screen sets its page type before it starts an update.
      return new ShopeeInAppUpdate(activity, inAppUpdateStore,
         new Version(DialogUtils.getAppVersion()), false, activityTracker, "");
   }
}
