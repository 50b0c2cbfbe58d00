package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.sdk.modules.ActivityLifecycleModule;
import com.dalveren.app.sdk.modules.AppInfoModule;
import com.dalveren.app.sdk.modules.ChatBadgeStatusProvider;
import com.dalveren.app.sdk.modules.ContactUtilHolder;
import com.dalveren.app.sdk.modules.DataStoreHolder;
import com.dalveren.app.sdk.modules.FeatureToggleImpl;
import com.dalveren.app.sdk.modules.FirebaseModule;
import com.dalveren.app.sdk.modules.NavigatorModule;
import com.dalveren.app.sdk.modules.PlaceholderModule;
import com.dalveren.app.sdk.modules.PriceFormatter;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.app.sdk.modules.SharingModule;
import com.dalveren.app.sdk.modules.TrackerModule2;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.app.sdk.modules.ZenbedexProviderHolder;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new SdkModules bundle on every get(): the SDK's view of the app. Lifecycle, navigator,
 * share manager and device-fingerprint provider come from the user component; the app's shared
 * HTTP client is InterceptingOkHttpClientProvider's. Every other module is created fresh on each
 * call.
 */
public final class SdkModulesProvider implements Provider<SdkModules> {
  public final AppUserComponent component;

  public SdkModulesProvider(AppUserComponent component) {
    this.component = component;
  }

  @Override
  public SdkModules get() {
    // A null component fails here with NullPointerException, before any module is built.
    Objects.requireNonNull(component);
    SdkModules.Builder builder = new SdkModules.Builder();
    builder.applicationModule = new AppInfoModule();
    builder.lifecycleModule = new ActivityLifecycleModule(component.getLifeCycleManager());
    builder.placeholderModule = new PlaceholderModule();
    builder.dialogModule = new DialogModule();
    builder.navigator = new NavigatorModule(component.getNavigator());
    builder.userInfoModule = new UserInfoModule();
    builder.sharingModule = new SharingModule(component.getShareManager());
    builder.firebaseModule = new FirebaseModule();
    builder.trackerModule = new TrackerModule2();
    builder.featureToggle = new FeatureToggleImpl();
    builder.networkModule = () -> InterceptingOkHttpClientProvider.client;
    builder.reactTabFactory = new ReactTabFactory();
    builder.priceFormatter = new PriceFormatter();
    // The friends badge state and contact sync that the friends parts read from the registry.
    builder.chatBadgeStatusProvider = new ChatBadgeStatusProvider();
    // Only the inner provider of the holder is kept. A null holder fails here with
    // NullPointerException.
    builder.zenbedexModule = new ZenbedexProviderHolder(component.getZenbedexHandler().getProvider());
    // The first commit's utility and config modules (UtilityModule, ConfigModule, in no file) are
    // these holders of the same package: the contact modules' utility and the app's data store.
    builder.utilityModule = new ContactUtilHolder();
    builder.configModule = new DataStoreHolder();
    return new SdkModules(builder, null);
  }
}
