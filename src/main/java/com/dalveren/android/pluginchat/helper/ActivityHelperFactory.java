/*
 * Builds a new WebPageLauncher on each get call, from the current Activity and NavigatorWrapper
 * that its two providers supply.
 */
package com.dalveren.android.pluginchat.helper;

import android.app.Activity;

import javax.inject.Provider;

import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;

public final class ActivityHelperFactory implements Provider {
   public final Provider<Activity> activityProvider;
   public final Provider<NavigatorWrapper> wrapperProvider;

   public ActivityHelperFactory(Provider<Activity> activityProvider, Provider<NavigatorWrapper> wrapperProvider) {
      this.activityProvider = activityProvider;
      this.wrapperProvider = wrapperProvider;
   }

   @Override
   public Object get() {
      return new WebPageLauncher(this.activityProvider.get(), this.wrapperProvider.get());
   }
}
