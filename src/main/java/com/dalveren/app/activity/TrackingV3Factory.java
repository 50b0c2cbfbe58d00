/*
 * Chooses the page tracker for an activity. For a BaseActivity2 it returns a BiTrackerV3 tagged
 * with the page name and section when the setting store reports BI enabled, and otherwise the
 * shared TrackingV3NoOp instance.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.tracking.trackingv3.TrackingV3NoOp;
import com.dalveren.app.ui.base.BaseActivity2;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackingV3Factory implements Provider {
   public final ActivityModule component;
   public final Provider<SettingConfigStore> settingConfigStoreProvider;

   public TrackingV3Factory(ActivityModule component, Provider<SettingConfigStore> settingConfigStoreProvider) {
      this.component = component;
      this.settingConfigStoreProvider = settingConfigStoreProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      SettingConfigStore store = this.settingConfigStoreProvider.get();
      BiTrackerV3 tracker;
      // An activity that is not a BaseActivity2 yields null, which the check below turns into a
      // NullPointerException. The setting store is fetched before this test in every case.
      if (module.activity instanceof BaseActivity2) {
         // Falls back to the no-op tracker when BI tracking is switched off
         if (store.biEnabled()) {
            // A new tracker is built on each call, with the page name and section read from the
            // activity at that moment.
            tracker = new BiTrackerV3(((BaseActivity2) module.activity).getPageName(),
               ((BaseActivity2) module.activity).getPageSection());
         } else {
            tracker = TrackingV3NoOp.INSTANCE;
         }
      } else {
         tracker = null;
      }
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
      return tracker;
   }
}
