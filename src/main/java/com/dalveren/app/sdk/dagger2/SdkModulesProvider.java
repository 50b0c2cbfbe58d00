package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.socialaccount.SocialAccountModule;
import com.dalveren.addon.zenbedex.ProviderHolder;
import com.dalveren.app.sdk.modules.AppInfoModule;
import com.dalveren.app.sdk.modules.ConfigModule;
import com.dalveren.app.sdk.modules.ExtensionModule;
import com.dalveren.app.sdk.modules.FeatureModule;
import com.dalveren.app.sdk.modules.FirebaseModule;
import com.dalveren.app.sdk.modules.PlaceholderModule;
import com.dalveren.app.sdk.modules.PriceFormatter;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.app.sdk.modules.ServiceModule;
import com.dalveren.app.sdk.modules.SharingModule;
import com.dalveren.app.sdk.modules.ZenbedexProviderHolder;
import com.dalveren.app.sdk.modules.TrackerModule2;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.app.sdk.modules.UtilityModule;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sharing.ShareManager;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new SdkModules bundle on every get(). Lifecycle, navigator, Instagram client, social
 * account and share manager come from the injected providers. Every other module is created fresh
 * on each call.
 */
public final class SdkModulesProvider implements Provider {
  public final MagicLoadCallback component;
  public final Provider<LifecycleModule> lifecycleProvider;
  public final Provider<InstagramClient> instagramClientProvider;
  public final Provider<Navigator> navigatorProvider;
  public final Provider<SocialAccountModule> socialAccountProvider;
  public final Provider<ShareManager> sharingProvider;
  public final Provider<ProviderHolder> zenbedexProvider;

  public SdkModulesProvider(
      MagicLoadCallback component,
      Provider<LifecycleModule> lifecycleProvider,
      Provider<InstagramClient> instagramClientProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SocialAccountModule> socialAccountProvider,
      Provider<ShareManager> sharingProvider,
      Provider<ProviderHolder> zenbedexProvider) {
    this.component = component;
    this.lifecycleProvider = lifecycleProvider;
    this.instagramClientProvider = instagramClientProvider;
    this.navigatorProvider = navigatorProvider;
    this.socialAccountProvider = socialAccountProvider;
    this.sharingProvider = sharingProvider;
    this.zenbedexProvider = zenbedexProvider;
  }

  @Override
  public Object get() {
    // Each injected provider is queried exactly once per get(), before the component is
    // null-checked.
    MagicLoadCallback instance = component;
    LifecycleModule activityLifecycleCallbacks = lifecycleProvider.get();
    InstagramClient instagram = instagramClientProvider.get();
    Navigator navigator = navigatorProvider.get();
    SocialAccountModule socialAccountHelper = socialAccountProvider.get();
    ShareManager shareManager = sharingProvider.get();
    ProviderHolder zenbedexProviderHolder = zenbedexProvider.get();
    // A null component fails here with NullPointerException, before any module is built.
    Objects.requireNonNull(instance);
    SdkModules.Builder builder = new SdkModules.Builder();
    builder.applicationModule = new AppInfoModule();
    builder.lifecycleModule = activityLifecycleCallbacks;
    builder.placeholderModule = new PlaceholderModule();
    builder.dialogModule = new DialogModule();
    builder.navigator = navigator;
    builder.configModule = new ConfigModule();
    builder.userInfoModule = new UserInfoModule();
    builder.sharingModule = new SharingModule(shareManager);
    builder.firebaseModule = new FirebaseModule();
    builder.trackerModule = new TrackerModule2();
    builder.reactTabFactory = new ReactTabFactory();
    builder.priceFormatter = new PriceFormatter();
    builder.instagramClient = instagram;
    builder.serviceModule = new ServiceModule();
    builder.featureModule = new FeatureModule();
    builder.socialAccountModule = socialAccountHelper;
    builder.utilityModule = new UtilityModule();
    // Only the inner provider of the holder is kept. A null holder fails here with
    // NullPointerException.
    builder.zenbedexModule = new ZenbedexProviderHolder(zenbedexProviderHolder.provider);
    builder.extensionModule = new ExtensionModule();
    return new SdkModules(builder, null);
  }
}
