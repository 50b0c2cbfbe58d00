/*
 * Builds the language-setting subcomponent from an ActivityModule and the shared
 * PluginDependencies. It keeps the dependencies and creates caching providers for the activity,
 * the tracking service and the loading overlay. All three providers read from the same
 * ActivityModule. The constructor runs initialize, so every provider field is set before the
 * object is returned.
 */
package com.dalveren.pluginaccount.ui.setting.language;

import android.app.Activity;

import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.ActivityProvider;
import com.dalveren.pluginaccount.di.PluginDependencies;
import com.dalveren.pluginaccount.di.SdkUiProvider;
import com.dalveren.pluginaccount.di.TrackingProvider;
import com.dalveren.pluginaccount.tracking.TrackingService;
import com.dalveren.sdk.ui.LoadingOverlay;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LanguageSettingComponent implements LanguageSettingSubcomponent {
   public final PluginDependencies pluginDependencies;
   public Provider<Activity> activityProvider;
   public Provider<TrackingService> trackingProvider;
   public Provider<LoadingOverlay> uiProvider;

   public LanguageSettingComponent(ActivityModule activityModule, PluginDependencies component, LanguageSettingComponentBuilder builder) {
      this.pluginDependencies = component;
      // The builder argument is not stored; only the module and the dependencies shape the
      // component.
      this.initialize(activityModule);
   }

   // Each provider is wrapped so that its instance is created only once.
   private void initialize(ActivityModule activityModule) {
      Provider provider = new ActivityProvider(activityModule);
      // The instanceof test leaves a provider that is already a DoubleCheck as it is, so caching
      // is never layered twice.
      this.activityProvider = !(provider instanceof DoubleCheck) ? DoubleCheck.provider(provider) : provider;
      Provider trackingSource = new TrackingProvider(activityModule);
      this.trackingProvider = !(trackingSource instanceof DoubleCheck) ? DoubleCheck.provider(trackingSource) : trackingSource;
      Provider uiSource = new SdkUiProvider(activityModule);
      this.uiProvider = !(uiSource instanceof DoubleCheck) ? DoubleCheck.provider(uiSource) : uiSource;
   }
}
