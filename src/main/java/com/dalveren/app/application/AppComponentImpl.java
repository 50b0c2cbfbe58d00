/*
 * Builds and hands out the application's shared objects. The constructor wraps a factory or lambda
 * for each binding in a DoubleCheck provider, and the ApplicationComponent getters return the
 * cached instance. Each such object is therefore built on its first request and reused after that.
 * Most factories receive the AppComponent plus the providers they depend on, so the order of
 * assignments in the constructor matters. Requests reach the network through Retrofit, which is
 * built over the shared HTTP client, and a few getters build a fresh object on every call instead.
 * Instances come from builder(), which takes the AppComponent and constructs this class.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.ClientStatsSyncManager;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * None of the getters takes an argument. Once the constructor returns, the set of bindings and the
 * objects they depend on is fixed, and only the first get() of each provider decides when that
 * object is built.
 */
public final class AppComponentImpl implements ApplicationComponent {
  /**
   * The AppComponent passed in by the builder. Factories receive it during construction. The
   * lambdas and getApp read its application field only when they run, not while the constructor
   * executes.
   */
  public final AppComponent appComponent;

  /**
   * Each Provider field is assigned exactly once, in the constructor. The fields are public and
   * not final, so code that reads one before its assignment line has run sees null.
   */
  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  public Provider<com.dalveren.app.util.datastore.DataStoreManager> dataStoreManagerProvider;
  public Provider<com.dalveren.addon.asyncstorage.AsyncStorageModule> asyncStorageModuleProvider;


  public Provider<com.dalveren.addon.permissions.impl.PermissionList> permissionListProvider;

  public Provider<com.dalveren.app.data.store.MeCacheStore> meCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.DebugPrefStore> debugPrefStoreProvider;

  public Provider<com.dalveren.addon.location.LocationCache> locationCacheProvider;


  public Provider<com.dalveren.app.util.TimeUtil> timeUtilProvider;

  public Provider<com.dalveren.app.manager.file.FileManager> fileManagerProvider;



  public Provider<com.dalveren.arch.network.store.NetworkSwitchStore> networkSwitchStoreProvider;


  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<com.dalveren.app.util.tcp.TcpPingScheduler> tcpPingSchedulerProvider;
  public Provider<com.beetalklib.network.app.client.RetryPolicyManager> retryPolicyManagerProvider;
  public Provider<com.dalveren.app.network.tracking.TrackingClient> trackingClientProvider;
  public Provider<com.dalveren.arch.network.factory.RouteFactory> routeFactoryProvider;
  public Provider<com.dalveren.addon.firebase_perf.FirebasePerfHandler> firebasePerfHandlerProvider;
  public Provider<com.dalveren.addon.firebase_perf.FirebasePerfDataHandler> firebasePerfDataHandlerProvider;

  public Provider<RegionConfigStore> regionConfigStoreProvider;

  /**
   * Holds the PermissionRequestedStore binding that getDataStore returns. The sticker manager and
   * home helper factories are built over this provider.
   */
  public Provider<com.dalveren.app.data.store.PermissionRequestedStore> dataStoreProvider;

  public Provider<com.dalveren.app.util.NetworkUtil> networkUtilProvider;

  public Provider<JobManager> jobManagerProvider;

  public Provider<com.dalveren.app.application.lifecycle.LifeCycleManager> lifeCycleManagerProvider;


  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<com.ixtefen.sticker.StickerManager> stickerManagerProvider;

  public Provider<retrofit2.Retrofit> retrofitProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AttributionStore> attributionStoreProvider;

  public Provider<com.dalveren.app.manager.AppManager2> appManager2Provider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactFeatureFlags> reactFeatureFlagsProvider;

  public Provider<com.dalveren.app.data.store.LastDeviceInfoStore> lastDeviceInfoStoreProvider;

  public Provider<com.dalveren.navigator.Navigator2> navigator2Provider;

  /** The app's add-on for the plug-ins, registered with the ServiceRouter when first built. */
  public Provider<com.dalveren.app.react.modules.app.appmanager.AppManagerModule> appManagerModuleProvider;

  public Provider<com.dalveren.libdeviceinfo.DeviceInfoCollector> deviceInfoCollectorProvider;

  /**
   * Both getZenbedexHandler and getClientStatsSyncManager read this provider, so they see the same
   * ProviderHolder instance.
   */
  public Provider<com.dalveren.addon.zenbedex.ProviderHolder> zenbedexLinkAddonProvider;

  public Provider<com.dalveren.app.ui.base.ActivityTracker> activityTrackerProvider;

  public Provider<com.dalveren.addon.phonenumber.PhoneNumberBase> phoneNumberBaseProvider;
  public Provider<com.dalveren.addon.printer.PrinterBase> printerBaseProvider;

  public Provider<com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore> bottomTabBarStoreProvider;


  public Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;

  public Provider<com.dalveren.app.data.store.AccountStore> accountStoreProvider;

  public Provider<com.dalveren.app.network.http.api.NotificationSoundApi> notificationSoundApiProvider;

  public Provider<com.dalveren.addon.toast.ToastBase> toastBaseProvider;

  public Provider<com.dalveren.addon.logger.LoggerBase> loggerBaseProvider;

  public Provider<com.dalveren.addon.coinanimation.CoinAnimationAddon> coinAnimationAddonProvider;

  public Provider<com.dalveren.app.network.http.api.BroadcastApi> broadcastApiProvider;

  public Provider<com.dalveren.addon.file.FileModule> fileModuleProvider;

  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;
  public Provider<com.dalveren.app.network.http.api.ContactApi> contactApiProvider;
  public Provider<com.dalveren.app.manager.ServerRotationManager> serverRotationManagerProvider;

  public Provider<com.dalveren.app.network.http.api.ChatItemApi> chatItemApiProvider;

  public Provider<com.dalveren.app.network.http.api.OfferApi> offerApiProvider;

  public Provider<com.dalveren.addon.filepicker.FilePickerAddon> filePickerAddonProvider;


  public Provider<com.dalveren.addon.notify.bridge.NotifyModuleHolder> notifyModuleHolderProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> subaccountChatApiProvider;

  public Provider<com.dalveren.app.network.http.api.HomeApi> homeApiProvider;

  public Provider<com.dalveren.app.network.http.api.ApiService> apiServiceProvider;

  public Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<com.dalveren.app.data.store.theme.ThemeStore> themeStoreProvider;

  public Provider<com.dalveren.app.data.store.DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider;

  public Provider<com.dalveren.sharing.ShareManager> shareManagerProvider;

  public Provider<com.dalveren.app.util.DiskSpeedTester> diskSpeedTesterProvider;

  public Provider<com.dalveren.app.data.store.UserLoginStore> userLoginStoreProvider;

  public Provider<com.dalveren.addon.actionsheet.ActionSheetDependencies> actionSheetDependenciesProvider;

  public Provider<com.dalveren.addon.share.ShareModuleBase> shareModuleBaseProvider;
  public Provider<com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl> firebaseTrackerProvider;

  public Provider<com.dalveren.app.ui.home.helper.HomeHelper> homeHelperProvider;

  public Provider<com.dalveren.app.network.http.api.WhatsappAuthApi> whatsappAuthApiProvider;

  public Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore> tokenStateStoreProvider;

  public Provider<com.dalveren.marketplacecomponents.core.MarketplaceComponent> marketplaceComponentProvider;


  /**
   * Where a factory takes another Provider field as an argument, that field is read right here, so
   * it must already be assigned; otherwise the factory would keep null. Lambdas such as the one
   * that calls serverRotationManagerProvider.get() read their field only on the first get(). This
   * lets them refer to fields that are assigned further down.
   */
  public AppComponentImpl(AppComponent appComponent) {
    this.appComponent = appComponent;
    // Scoped bindings are wrapped in DoubleCheck so each one is created only once.
    eventBusProvider = DoubleCheck.provider(com.dalveren.app.util.EventBus::new);
    dataStoreManagerProvider =
        DoubleCheck.provider(new DataStoreProvider(appComponent));
    // Relies on dataStoreManagerProvider from the line above being set. This module and every
    // store below that takes dataStoreManagerProvider share one DataStoreManager.
    asyncStorageModuleProvider =
        DoubleCheck.provider(new AsyncStorageModuleFactory(appComponent, dataStoreManagerProvider));
    permissionListProvider =
        DoubleCheck.provider(new PermissionsProvider(appComponent));
    meCacheStoreProvider =
        DoubleCheck.provider(new MeFeatureStoreFactory(appComponent));
    debugPrefStoreProvider =
        DoubleCheck.provider(new AppComponent_ProvideDebugPrefStoreFactory(appComponent));
    // Built by the no-argument LocationCacheImpl constructor and exposed as the LocationCache
    // interface that getLocationHandler returns.
    locationCacheProvider =
        DoubleCheck.provider(com.dalveren.addon.location.impl.LocationCacheImpl::new);
    timeUtilProvider = DoubleCheck.provider(new TimeUtilFactory(appComponent));
    fileManagerProvider = DoubleCheck.provider(new FileManagerProvider(appComponent));
    // The lambda reads appComponent.application on the first get(), not when the constructor runs.
    networkSwitchStoreProvider =
        DoubleCheck.provider(() -> new com.dalveren.arch.network.store.NetworkSwitchPrefStore(appComponent.application));
    settingConfigStoreProvider =
        DoubleCheck.provider(new AppComponent_ProvideSettingConfigStoreFactory(appComponent));
    // Takes settingConfigStoreProvider, so it must stay below that assignment. The tracking client
    // and the HTTP client receive the same setting store provider.
    tcpPingSchedulerProvider =
        DoubleCheck.provider(new TcpClientFactory(appComponent, settingConfigStoreProvider));
    firebasePerfHandlerProvider = DoubleCheck.provider(new FirebasePerfProvider(appComponent));
    // The data handler comes from the handler's factory, so both getters share one add-on.
    firebasePerfDataHandlerProvider =
        DoubleCheck.provider(new FirebasePerfDataProvider(appComponent, firebasePerfHandlerProvider));
    regionConfigStoreProvider =
        DoubleCheck.provider(
            new RegionConfigStoreProvider(appComponent, dataStoreManagerProvider));
    // Built over the shared DataStoreManager. The sticker manager and home helper take this
    // provider further down, so this line must stay above them.
    dataStoreProvider =
        DoubleCheck.provider(new PermissionRequestedStoreProvider(appComponent, dataStoreManagerProvider));
    networkUtilProvider = DoubleCheck.provider(new UtilFactory(appComponent));
    // Built over networkUtilProvider, which is assigned on the line before and is the same
    // instance that getNetworkUtil returns.
    jobManagerProvider =
        DoubleCheck.provider(new AppComponent_ProvideJobManagerFactory(appComponent, networkUtilProvider));
    lifeCycleManagerProvider =
        DoubleCheck.provider(new LifecycleObserverFactory(appComponent));
    // No-argument constructor. The HTTP client's factory receives this provider, so the client and
    // any other user share one RetryPolicyManager.
    retryPolicyManagerProvider = DoubleCheck.provider(com.beetalklib.network.app.client.RetryPolicyManager::new);
    // Shares the setting store instance with the TCP ping scheduler built above.
    trackingClientProvider =
        DoubleCheck.provider(new TrackingClientFactory(appComponent, settingConfigStoreProvider));
    // The host table that the server rotation and the network client resolve hosts with.
    routeFactoryProvider = DoubleCheck.provider(com.dalveren.arch.network.factory.HostRouteTable::new);
    // The app component's HTTP client (its first build also makes the app's network and registers
    // it as the plug-ins' network service). stickerManager and retrofit depend on it, so it must
    // stay above both; the server rotation is assigned below, so it is reached through its field.
    okHttpClientProvider =
        DoubleCheck.provider(
            new OkHttpClientProvider2(
                appComponent,
                debugPrefStoreProvider,
                networkSwitchStoreProvider,
                settingConfigStoreProvider,
                () -> serverRotationManagerProvider.get(),
                retryPolicyManagerProvider,
                trackingClientProvider,
                tcpPingSchedulerProvider,
                routeFactoryProvider));
    // Receives the PermissionRequestedStore and HTTP client providers, and both are assigned
    // earlier in the constructor.
    stickerManagerProvider =
        DoubleCheck.provider(
            new AppComponent_ProvideStickerManagerFactory(
                appComponent, dataStoreProvider, okHttpClientProvider));
    // Every API binding below goes through this Retrofit, which is built over the shared HTTP
    // client. The first API request can therefore be what builds the whole network chain.
    retrofitProvider =
        DoubleCheck.provider(new AppComponent_ProvideRetrofitFactory(appComponent, okHttpClientProvider));
    attributionStoreProvider =
        DoubleCheck.provider(new AppsFlyerStoreFactory(appComponent));
    appManager2Provider = DoubleCheck.provider(new ManagerProvider(appComponent));
    // Takes the shared EventBus provider, which is assigned first in the constructor.
    reactFeatureFlagsProvider =
        DoubleCheck.provider(
            new ReactDataProvider(appComponent, eventBusProvider));
    lastDeviceInfoStoreProvider =
        DoubleCheck.provider(new AppComponent_ProvideLastDeviceInfoStoreFactory(appComponent));
    // One Navigator2 is returned by getNavigator and is also handed to the marketplace component's
    // factory.
    navigator2Provider = DoubleCheck.provider(new HomeNavigatorFactory(appComponent));
    appManagerModuleProvider = DoubleCheck.provider(new AppManagerModuleFactory(appComponent));
    // Shared with getClientStatsSyncManager, which fetches this same instance each time it builds
    // a new manager.
    deviceInfoCollectorProvider =
        DoubleCheck.provider(new AppComponent_ProvideDeviceInfoCollectorFactory(appComponent));
    zenbedexLinkAddonProvider =
        DoubleCheck.provider(new ZenbedexAddonFactory(appComponent));
    activityTrackerProvider =
        DoubleCheck.provider(new AppComponent_ProvideActivityTrackerFactory(appComponent));
    phoneNumberBaseProvider =
        DoubleCheck.provider(new PhoneNumberProvider(appComponent));
    printerBaseProvider = DoubleCheck.provider(new PrinterProvider(appComponent));
    bottomTabBarStoreProvider =
        DoubleCheck.provider(
            new BottomTabBarStoreProvider(appComponent, dataStoreManagerProvider));
    // One DeviceStore serves getDeviceStore, the server rotation manager, the client stats manager
    // and the marketplace component.
    deviceStoreProvider =
        DoubleCheck.provider(
            new DeviceConfigStoreFactory(appComponent));
    // The shop's chat settings that the plug-ins get through the service router, in a data store
    // of their own.
    accountStoreProvider =
        DoubleCheck.provider(() -> new com.dalveren.app.data.store.AccountStore(
            com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                appComponent.app.shopeeContext, "account_store", dataStoreManagerProvider.get()),
            chatApiProvider.get()));
    notificationSoundApiProvider =
        DoubleCheck.provider(
            new NotificationSoundApiProvider(appComponent, retrofitProvider));
    toastBaseProvider = DoubleCheck.provider(new ToastAddonFactory(appComponent));
    loggerBaseProvider = DoubleCheck.provider(new AppComponent_ProvideLoggerBaseFactory(appComponent));
    coinAnimationAddonProvider =
        DoubleCheck.provider(com.dalveren.addon.coinanimation.CoinAnimationAddon::new);
    broadcastApiProvider =
        DoubleCheck.provider(new BroadcastApiProvider(appComponent, retrofitProvider));
    // The files the web and React pages keep go to the app's private "log" directory.
    fileModuleProvider =
        DoubleCheck.provider(new FileLogAddonFactory(appComponent, () -> appComponent.application));
    // The account store's lambda above also reads chatApiProvider. That works because the lambda
    // runs only on its first get(), after this assignment has run.
    chatApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.ChatApi.class));
    // As with the chat and chat item APIs, create() runs once and DoubleCheck keeps the proxy. In
    // contrast, getAccountApi and getLogUploadApi call create() on every request.
    contactApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.ContactApi.class));
    // The server lists come from no file of the tree: the rotation starts with none. The session id
    // is read by nothing.
    serverRotationManagerProvider =
        DoubleCheck.provider(() -> {
          // Runs on the first get(), which can come from the HTTP client's lambda. The device id
          // and language are both read from this one DeviceStore.
          com.dalveren.app.data.store.DeviceStore deviceStore = deviceStoreProvider.get();
          // The package name, device id, login token and language are read once, when the manager
          // is first built, and are passed in as constructor arguments.
          return new com.dalveren.app.manager.ServerRotationManager(
              new com.dalveren.arch.network.factory.ServerConfig(
                  java.util.Collections.<com.dalveren.app.data.viewmodel.ServerData>emptyList()),
              timeUtilProvider.get(), 0, appComponent.application.getPackageName(),
              deviceStore.getDeviceId(), getLoginStore().getUserInfo().getToken(), deviceStore.getLanguage(),
              routeFactoryProvider.get(), networkSwitchStoreProvider.get());
        });
    chatItemApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.ChatItemApi.class));
    offerApiProvider =
        DoubleCheck.provider(new OfferApiProvider(appComponent, retrofitProvider));
    filePickerAddonProvider =
        DoubleCheck.provider(new FilePickerAddonFactory(appComponent));
    notifyModuleHolderProvider =
        DoubleCheck.provider(new NotifyBridgeAddonFactory(appComponent));
    // Both getSubaccountApi and getSubaccountChatApi return this one instance.
    subaccountChatApiProvider =
        DoubleCheck.provider(
            new SubaccountApiProvider(appComponent, retrofitProvider));
    homeApiProvider =
        DoubleCheck.provider(new HomeApiProvider(appComponent, retrofitProvider));
    // Built from retrofitProvider, like the other API bindings, so a first getApiService can also
    // build Retrofit.
    apiServiceProvider =
        DoubleCheck.provider(new ApiServiceProvider(appComponent, retrofitProvider));
    // Built over the shared DataStoreManager, like the region, permission and tab bar stores.
    inAppUpdateStoreProvider =
        DoubleCheck.provider(
            new AppComponent_ProvideInAppUpdateStoreFactory(appComponent, dataStoreManagerProvider));
    themeStoreProvider = DoubleCheck.provider(new ThemeStoreFactory(appComponent));
    // The deep link whitelist and the disk speed results live in data stores of their own.
    deeplinkWhitelistStoreProvider =
        DoubleCheck.provider(() -> new com.dalveren.app.data.store.DeeplinkWhitelistStore(
            com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                appComponent.app.shopeeContext, "deeplink_whitelist_store", dataStoreManagerProvider.get())));
    diskSpeedTesterProvider =
        DoubleCheck.provider(() -> new com.dalveren.app.util.DiskSpeedTester(
            new com.dalveren.app.data.store.DiskSpeedStore(
                com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                    appComponent.app.shopeeContext, "disk_speed_store", dataStoreManagerProvider.get()))));
    // Shared files are downloaded into the cache's "share" folder and handed out through the
    // app's file provider, with the app's HTTP client.
    shareManagerProvider =
        DoubleCheck.provider(() -> new com.dalveren.sharing.ShareManager(
            new com.dalveren.sharing.FileDownloadConfig(
                new java.io.File(appComponent.application.getCacheDir(), "share").getPath(),
                com.dalveren.app.pushnotification.process.NotificationFileProvider.FILE_PROVIDER_AUTHORITY,
                okHttpClientProvider.get())));
    // Separate from getLoginStore, which returns the LoginStore singleton rather than a binding
    // built here.
    userLoginStoreProvider =
        DoubleCheck.provider(new UserLoginStoreProvider(appComponent));
    actionSheetDependenciesProvider =
        DoubleCheck.provider(new AppComponent_ProvideActionSheetDependenciesFactory(appComponent));
    // Both getShareHandler and getShareModule read this provider.
    shareModuleBaseProvider =
        DoubleCheck.provider(new AppComponent_ProvideShareModuleBaseFactory(appComponent));
    firebaseTrackerProvider = DoubleCheck.provider(new FirebaseTrackerProvider(appComponent));
    // Takes dataStoreProvider, the PermissionRequestedStore assigned earlier, so it must stay
    // below that line.
    homeHelperProvider =
        DoubleCheck.provider(new AppComponent_ProvideHomeHelperFactory(appComponent, dataStoreProvider));
    // Built from retrofitProvider, as the other API bindings are.
    whatsappAuthApiProvider =
        DoubleCheck.provider(
            new ShopFeatureApiProvider(appComponent, retrofitProvider));
    tokenStateStoreProvider =
        DoubleCheck.provider(new WhatsAppPrefsStoreProvider(appComponent));
    // Four inputs: the device store, the application, retrofit and navigator2. Its first get()
    // can therefore build the whole HTTP stack.
    marketplaceComponentProvider =
        DoubleCheck.provider(
            new MarketplaceComponentsProvider(
                appComponent,
                deviceStoreProvider,
                () -> appComponent.application,
                retrofitProvider,
                navigator2Provider));
  }

  /**
   * The call order is builder().appComponent(component).build(). If appComponent is never called,
   * build() passes a null field to the requirement check.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public com.dalveren.app.data.store.DebugPrefStore getDebugPrefStore() {
    return debugPrefStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberBase getPhoneNumberHandler() {
    return phoneNumberBaseProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore getBottomTabBarStore() {
    return bottomTabBarStoreProvider.get();
  }

  /**
   * Returns the same instance that the TCP ping scheduler, tracking client and HTTP client
   * factories were given.
   */
  @Override
  public SettingConfigStore getSettingConfigStore() {
    return settingConfigStoreProvider.get();
  }

  /**
   * The first call also builds the chat API and Retrofit, because the account store's lambda calls
   * chatApiProvider.get().
   */
  @Override
  public com.dalveren.app.data.store.AccountStore getAccountStore() {
    return accountStoreProvider.get();
  }

  /**
   * Every store built over dataStoreManagerProvider uses this same DataStoreManager.
   */
  @Override
  public com.dalveren.app.util.datastore.DataStoreManager getDataStoreManager() {
    return dataStoreManagerProvider.get();
  }

  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorageModule getAsyncStorage() {
    return asyncStorageModuleProvider.get();
  }

  @Override
  public com.dalveren.app.react.modules.app.data.ReactFeatureFlags getReactFeatureFlags() {
    return reactFeatureFlagsProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    return deviceStoreProvider.get();
  }

  @Override
  public RegionConfigStore getRegionConfigStore() {
    return regionConfigStoreProvider.get();
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeHelper getHomeHelper() {
    return homeHelperProvider.get();
  }

  @Override
  public com.dalveren.addon.logger.LoggerBase getLoggerHandler() {
    return loggerBaseProvider.get();
  }

  @Override
  public com.dalveren.addon.toast.ToastBase getToastHandler() {
    return toastBaseProvider.get();
  }

  @Override
  public com.dalveren.app.manager.AppManager2 getManager() {
    return appManager2Provider.get();
  }

  @Override
  public com.dalveren.navigator.Navigator2 getNavigator() {
    return navigator2Provider.get();
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionList getPermissionsHandler() {
    return permissionListProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public com.dalveren.addon.coinanimation.CoinAnimationAddon getCoinAnimationHandler() {
    return coinAnimationAddonProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.LastDeviceInfoStore getLastDeviceInfoStore() {
    return lastDeviceInfoStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.actionsheet.ActionSheetDependencies getActionSheetHandler() {
    return actionSheetDependenciesProvider.get();
  }

  /** The store of the signed-in user's login, one per process. */
  @Override
  public com.dalveren.app.data.store.LoginStore getLoginStore() {
    return com.dalveren.app.data.store.LoginStore.getInstance();
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore getUserLoginStore() {
    return userLoginStoreProvider.get();
  }

  @Override
  public com.dalveren.app.ui.base.ActivityTracker getActivityTracker() {
    return activityTrackerProvider.get();
  }

  /**
   * Nothing is memoized here. Each call fetches the chat plug-in again through
   * provideChatService and asks it for the shortcut API. Two calls can return different
   * objects if the interface does.
   */
  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi getMessageShortcut() {
    AppComponent appComponent = this.appComponent;
    com.dalveren.plugins.chatinterface.ChatPlugin chatInterface =
        com.dalveren.app.apm.network.tcp.AppUtil.INSTANCE.provideChatService(appComponent);
    com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi messageShortcut =
        chatInterface.getMessageShortcuts();
    // If the chat plug-in returns null, this throws NullPointerException with this message instead
    // of returning null.
    Objects.requireNonNull(messageShortcut, "Cannot return null from a non-@Nullable @Provides method");
    return messageShortcut;
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfHandler getFirebasePerfHandler() {
    return firebasePerfHandlerProvider.get();
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfDataHandler getFirebasePerfDataHandler() {
    return firebasePerfDataHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPingScheduler getTcpPingScheduler() {
    return tcpPingSchedulerProvider.get();
  }

  @Override
  public com.dalveren.arch.network.store.NetworkSwitchStore getNetworkSwitchStore() {
    return networkSwitchStoreProvider.get();
  }

  /**
   * Follows the same unmemoized path as getMessageShortcut: each call looks up the chat plug-in
   * through provideChatService and asks it for its ProductRepository. A null repository throws
   * NullPointerException at requireNonNull.
   */
  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository getChatProduct() {
    AppComponent appComponent = this.appComponent;
    com.dalveren.plugins.chatinterface.ChatPlugin chatInterface =
        com.dalveren.app.apm.network.tcp.AppUtil.INSTANCE.provideChatService(appComponent);
    com.dalveren.plugins.chatinterface.product.ProductRepository product = chatInterface.getProducts();
    Objects.requireNonNull(product, "Cannot return null from a non-@Nullable @Provides method");
    return product;
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public com.dalveren.app.util.TimeUtil getTimeUtil() {
    return timeUtilProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ChatItemApi getChatItemApi() {
    return chatItemApiProvider.get();
  }

  @Override
  public com.dalveren.app.util.NetworkUtil getNetworkUtil() {
    return networkUtilProvider.get();
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifeCycleManager getLifeCycleManager() {
    return lifeCycleManagerProvider.get();
  }

  @Override
  public com.dalveren.addon.notify.bridge.NotifyModuleHolder getNotifyHandler() {
    return notifyModuleHolderProvider.get();
  }

  @Override
  public com.dalveren.app.util.EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.OfferApi getOfferApi() {
    return offerApiProvider.get();
  }

  /**
   * Returns the same proxy on every call, unlike getAccountApi, which creates a new one each time.
   */
  @Override
  public com.dalveren.app.network.http.api.ChatApi getChatApi() {
    return chatApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ContactApi getContactApi() {
    return contactApiProvider.get();
  }

  /**
   * Shares one instance with whatever the HTTP client's factory obtains through its lambda,
   * because both go through the same DoubleCheck.
   */
  @Override
  public com.dalveren.app.manager.ServerRotationManager getServerRotationManager() {
    return serverRotationManagerProvider.get();
  }

  @Override
  public com.dalveren.app.react.modules.app.data.AttributionStore getAttributionStore() {
    return attributionStoreProvider.get();
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    return inAppUpdateStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.theme.ThemeStore getThemeStore() {
    return themeStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.file.FileModule getFileHandler() {
    return fileModuleProvider.get();
  }

  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareHandler() {
    return shareModuleBaseProvider.get();
  }

  @Override
  public com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl getFirebaseTracker() {
    return firebaseTrackerProvider.get();
  }

  @Override
  public com.dalveren.addon.printer.PrinterBase getPrinterHandler() {
    return printerBaseProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi() {
    return subaccountChatApiProvider.get();
  }

  @Override
  public JobManager getJobManager() {
    return jobManagerProvider.get();
  }

  @Override
  public com.dalveren.addon.filepicker.FilePickerAddon getFilePickerHandler() {
    return filePickerAddonProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.MeCacheStore getMeCacheStore() {
    return meCacheStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.location.LocationCache getLocationHandler() {
    return locationCacheProvider.get();
  }

  /**
   * Returns the PermissionRequestedStore binding, not the DataStoreManager that
   * getDataStoreManager returns.
   */
  @Override
  public com.dalveren.app.data.store.PermissionRequestedStore getDataStore() {
    return dataStoreProvider.get();
  }

  @Override
  public com.ixtefen.sticker.StickerManager getStickerManager() {
    return stickerManagerProvider.get();
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoCollector getDeviceInfoCollector() {
    return deviceInfoCollectorProvider.get();
  }

  /**
   * Returns a new ClientStatsSyncManager on every call, built over the device store, the device
   * info collector and the fingerprint add-on (shared singletons) and the application. The first
   * call also forces those bindings, and anything they depend on, to be built.
   */
  @Override
  public ClientStatsSyncManager getClientStatsSyncManager() {
    return new ClientStatsSyncManager(
        deviceStoreProvider.get(),
        deviceInfoCollectorProvider.get(),
        appComponent.application,
        zenbedexLinkAddonProvider.get());
  }

  @Override
  public retrofit2.Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.HomeApi getHomeApi() {
    return homeApiProvider.get();
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getTokenStateStore() {
    return tokenStateStoreProvider.get();
  }

  @Override
  public com.dalveren.marketplacecomponents.core.MarketplaceComponent getMarketplaceComponent() {
    return marketplaceComponentProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi getNotificationSoundApi() {
    return notificationSoundApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi getBroadcastApi() {
    return broadcastApiProvider.get();
  }

  /**
   * Reads the field straight from the AppComponent without a provider, so it returns the field's
   * current value on each call.
   */
  @Override
  public ShopeeApplication getApp() {
    return appComponent.application;
  }

  @Override
  public com.dalveren.addon.zenbedex.ProviderHolder getZenbedexHandler() {
    return zenbedexLinkAddonProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
    return deeplinkWhitelistStoreProvider.get();
  }

  /** Unscoped: a new account API over the shared Retrofit on each call. */
  @Override
  public com.dalveren.app.network.http.api.AccountApi getAccountApi() {
    return retrofitProvider.get().create(com.dalveren.app.network.http.api.AccountApi.class);
  }

  @Override
  public com.dalveren.sharing.ShareManager getShareManager() {
    return shareManagerProvider.get();
  }

  /** The TCP connection's client that the network manager opened, null before it connects. */
  @Override
  public com.beetalklib.network.app.client.SocketClient getSocketClient() {
    return com.dalveren.app.network.NetworkManager.getTcpClient();
  }

  @Override
  public com.dalveren.app.util.DiskSpeedTester getDiskSpeedTester() {
    return diskSpeedTesterProvider.get();
  }

  /**
   * An alias that repeats the full lookup in getMessageShortcut, including its null check, so it
   * does not cache either.
   */
  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi getMessageShortcutApi() {
    return getMessageShortcut();
  }

  /**
   * An alias for getChatProduct, so each call looks up the chat plug-in again.
   */
  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository getProductRepository() {
    return getChatProduct();
  }

  /**
   * Reads the same provider as getNotifyHandler, so both return one NotifyModuleHolder.
   */
  @Override
  public com.dalveren.addon.notify.bridge.NotifyModuleHolder getNotifyBridge() {
    return notifyModuleHolderProvider.get();
  }

  /**
   * Reads the same provider as getShareHandler, so both return one ShareModuleBase.
   */
  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareModule() {
    return shareModuleBaseProvider.get();
  }

  /**
   * Reads the same provider as getSubaccountApi, so both return one SubaccountChatApi.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountChatApi() {
    return subaccountChatApiProvider.get();
  }

  /** Unscoped: a new log upload API over the shared Retrofit on each call. */
  @Override
  public com.dalveren.app.network.http.api.LogUploadApi getLogUploadApi() {
    return retrofitProvider.get().create(com.dalveren.app.network.http.api.LogUploadApi.class);
  }

  @Override
  public com.dalveren.app.network.http.api.WhatsappAuthApi getWhatsappAuthApi() {
    return whatsappAuthApiProvider.get();
  }

  /**
   * No DoubleCheck is involved here. Every call creates a new ResourceHelperProvider and casts the
   * result of its get(), so whether two calls return the same object depends only on that factory.
   */
  @Override
  public com.dalveren.app.util.ResourceHelper getResourceHelper() {
    return (com.dalveren.app.util.ResourceHelper) new ResourceHelperProvider(appComponent).get();
  }

  /**
   * Unscoped like getResourceHelper: every call creates a new AppUtilProvider and casts what its
   * get() returns.
   */
  @Override
  public com.dalveren.app.util.OrderNavigator getOrderNavigator() {
    return (com.dalveren.app.util.OrderNavigator) new AppUtilProvider(appComponent).get();
  }

  /**
   * Also unscoped, but the new factory receives the shared dataStoreManagerProvider, so each store
   * it returns sits on the one DataStoreManager.
   */
  @Override
  public com.dalveren.app.data.store.NotiSoundConfigStore getNotiSoundConfigStore() {
    return (com.dalveren.app.data.store.NotiSoundConfigStore) new SoundConfigStoreFactory(appComponent, dataStoreManagerProvider).get();
  }

  /**
   * Holds the AppComponent until build() is called. One Builder can build more than once, and each
   * call gives a separate AppComponentImpl with its own providers. The objects it shares are
   * therefore shared per component, not per process.
   */
  public static final class Builder {
    public AppComponent appComponent;

    public Builder() {}

    /**
     * Replaces any earlier value and returns this builder so the calls can be chained.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = appComponent;
      return this;
    }

    public ApplicationComponent build() {
      // The requirement check receives the field and AppComponent.class before any provider
      // exists.
      com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(
          appComponent, AppComponent.class);
      return new AppComponentImpl(appComponent);
    }
  }
}
