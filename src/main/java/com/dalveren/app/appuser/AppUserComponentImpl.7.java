package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.AppStateManager;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Per-user component. It hands out objects in two ways. Some are delegated to the application
 * component, with a null check on each result. The others come from this class's own Provider
 * fields, whose values pass through unchecked.
 */
public final class AppUserComponentImpl implements AppUserComponent {

  public final com.dalveren.app.application.ApplicationComponent appComponent;

  /**
   * All Provider fields are public and mutable. Each must be assigned before its accessor is first
   * called, or that accessor throws NullPointerException. Whether repeated calls return one
   * instance or new ones depends on the Provider assigned, not on this class.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  public Provider<FollowCounter> followCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;

  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  public Provider<com.dalveren.app.data.store.AccountDataStore> accountDataStoreProvider;

  public Provider<com.dalveren.app.data.store.MessageStore> messageStoreProvider;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<com.dalveren.app.network.http.api.UserApi> userApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> subAccountChatMessageStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper> subAccountChatBadgeHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> conversationStoreProvider;

  public Provider<com.dalveren.app.data.store.SettingsStore> settingsStoreProvider;

  public Provider<com.dalveren.app.tracking.AnalyticsManager> analyticsManagerProvider;

  public Provider<com.dalveren.app.data.store.order.OrderStore> orderStoreProvider;

  public Provider<com.dalveren.app.data.store.LocalConfigStore> localConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderCountStore> orderCountStoreProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountStore> socialAccountStoreProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccount> youtubeAccountProvider;

  public Provider<com.dalveren.app.data.store.UserProfileStore> userProfileStoreProvider;

  public Provider<com.dalveren.app.data.store.UserPrefsStore> userPrefsStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingHelper> trackingHelperProvider;

  public Provider<com.dalveren.app.util.AppConfigHelper> appConfigHelperProvider;

  public Provider<com.dalveren.app.network.http.api.SessionApi> sessionApiProvider;

  public Provider<com.dalveren.sdk.modules.chat.internal.ChatSdk> chatSdkProvider;

  public Provider<com.dalveren.app.data.store.DeviceInfoStore> deviceInfoStoreProvider;

  public Provider<com.dalveren.addon.datapoint.DataPoint> dataPointProvider;

  public Provider<com.dalveren.addon.modeldownloader.ModelDownloader> modelDownloaderProvider;

  public Provider<com.dalveren.app.ui.base.ActivityTracker> activityTrackerProvider;

  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotDetectorProvider;

  /**
   * Raw Provider adapter that exposes appComponent.mediaApi() as a Provider. get() returns Object,
   * so callers must cast. It reads appComponent on every call and caches nothing itself.
   */
  public static class MediaApiProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public MediaApiProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.network.http.api.MediaApi mediaApi = appComponent.mediaApi();
      // Fails fast with a NullPointerException that names the broken contract, so a null never
      // reaches a consumer and fails later far from its source. Every delegation to appComponent
      // in this file follows the same check-then-return pattern.
      Objects.requireNonNull(mediaApi, "Cannot return null from a non-@Nullable component method");
      return mediaApi;
    }
  }

  /**
   * Same adapter pattern as MediaApiProvider, for appComponent.homeHelper().
   */
  public static class HomeHelperProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public HomeHelperProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.ui.home.helper.HomeHelper homeHelper = appComponent.homeHelper();
      Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
      return homeHelper;
    }
  }

  /**
   * Same adapter pattern, for appComponent.userPrefsStore().
   */
  public static class UserPrefsStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public UserPrefsStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.data.store.UserPrefsStore store = appComponent.userPrefsStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Same adapter pattern, for appComponent.settingConfigStore().
   */
  public static class SettingConfigStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public SettingConfigStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      SettingConfigStore store = appComponent.settingConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Same adapter pattern, for appComponent.loginStore().
   */
  public static class LoginStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public LoginStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
      Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }

  /**
   * Same adapter pattern, for appComponent.eventBus().
   */
  public static class EventBusProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public EventBusProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Collects the two inputs of the component. Setters return this for chaining. build() can be
   * called more than once; each call creates a new component that shares the same appComponent and
   * appUserModule.
   */
  public static final class Builder {
    public UserScope appUserModule;
    public com.dalveren.app.application.ApplicationComponent appComponent;

    public Builder() {}

    public Builder appComponent(com.dalveren.app.application.ApplicationComponent appComponent) {
      // A null application component is rejected here, at the setter, not later in build().
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Both inputs go through checkBuilderRequirement, each with its class, before the component is
     * constructed.
     */
    public AppUserComponent build() {
      com.dalveren.sz.sellersupport.chat.network.Checks.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.Checks.checkBuilderRequirement(appComponent,
          com.dalveren.app.application.ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent);
    }

    /**
     * Unlike appComponent(), this setter stores its argument without a null check. A null module
     * reaches build() unchanged.
     */
    public Builder appUserModule(UserScope appUserModule) {
      this.appUserModule = appUserModule;
      return this;
    }
  }

  @Override
  public com.dalveren.app.network.http.api.ChatApi chatApi() {
    com.dalveren.app.network.http.api.ChatApi chatApi = appComponent.chatApi();
    Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return chatApi;
  }

  @Override
  public ThemeStore themeStore() {
    ThemeStore store = appComponent.themeStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  /**
   * Argument order must match the Dependencies constructor: loginStore, eventBus, info,
   * accountDataStore, userConfigStore. The three appComponent lookups are null-checked one at a
   * time, so the first null stops construction before later lookups run.
   */
  @Override
  public com.dalveren.app.network.processors.AccountProcessor.Dependencies accountProcessorDependencies() {
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // Whether this UserInfo is shared with other Dependencies objects depends on userInfoProvider.
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.AccountDataStore accountDataStore = accountDataStoreProvider.get();
    com.dalveren.app.data.store.UserConfigStore userConfigStore = appComponent.userConfigStore();
    Objects.requireNonNull(userConfigStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.AccountProcessor.Dependencies(loginStore, eventBus, info,
        accountDataStore, userConfigStore);
  }

  /**
   * Returns the provider's value as is, with no null check, unlike the accessors that delegate to
   * appComponent.
   */
  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatSdk chatSdk() {
    return chatSdkProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatRoomInteractor subAccountChatRoomInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // createChatroomHelper() runs on every call, so each interactor gets its own helper.
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper helper = createChatroomHelper();
    return new com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatRoomInteractor(eventBus, helper);
  }

  @Override
  public com.dalveren.app.util.friends.FriendsHelper friendsHelper() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.util.friends.FriendsHelper(eventBus);
  }

  @Override
  public BizChatBadgeStore bizChatBadgeStore() {
    return bizChatBadgeStoreProvider.get();
  }

  /**
   * Reads subAccountChatBadgeHelperProvider, the same provider used by
   * subAccountBadgeUpdateProcessor() and subAccountChatProcessorDependencies(). They share one
   * helper only if that provider returns the same instance.
   */
  @Override
  public com.dalveren.app.network.processors.chat.SubAccountBadgeProcessor.Dependencies subAccountBadgeProcessorDependencies() {
    return new com.dalveren.app.network.processors.chat.SubAccountBadgeProcessor.Dependencies(
        subAccountChatBadgeHelperProvider.get());
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfDataHandler firebasePerfDataHandler() {
    com.dalveren.addon.firebase_perf.FirebasePerfDataHandler handler = appComponent.firebasePerfDataHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }

  @Override
  public com.dalveren.addon.application.ApplicationHandler applicationHandler() {
    com.dalveren.addon.application.ApplicationHandler handler = appComponent.applicationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }

  @Override
  public com.dalveren.app.util.tcp.TcpManager tcpManager() {
    com.dalveren.app.util.tcp.TcpManager manager = appComponent.tcpManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderCountProcessor.Dependencies orderCountProcessorDependencies() {
    // The processor's only dependency is the store from orderCountStoreProvider.
    return new com.dalveren.app.network.processors.order.OrderCountProcessor.Dependencies(orderCountStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.SessionApi sessionApi() {
    return sessionApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.UserSettingsProcessor.Dependencies userSettingsProcessorDependencies() {
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.UserConfigStore userConfigStore = appComponent.userConfigStore();
    Objects.requireNonNull(userConfigStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.UserSettingsProcessor.Dependencies(loginStore, info, userConfigStore);
  }

  @Override
  public com.dalveren.app.web.processor.OrderWebProcessor.Dependencies orderWebProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.AnalyticsManager analyticsManager = analyticsManagerProvider.get();
    // New OrderItemStore and NotificationStore instances on every call. Each
    // OrderWebProcessor.Dependencies gets its own pair, not shared with other callers.
    com.dalveren.app.data.store.order.OrderItemStore orderItemStore = new com.dalveren.app.data.store.order.OrderItemStore();
    com.dalveren.app.data.store.NotificationStore notificationStore = new com.dalveren.app.data.store.NotificationStore();
    return new com.dalveren.app.web.processor.OrderWebProcessor.Dependencies(eventBus, analyticsManager, orderItemStore,
        notificationStore);
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.FriendsInteractor friendsInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.domain.interactor.friends.FriendsInteractor(eventBus);
  }

  @Override
  public com.dalveren.app.appuser.AppDataProvider appDataProvider() {
    com.dalveren.app.appuser.AppDataProvider provider = appComponent.appDataProvider();
    Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable component method");
    return provider;
  }

  @Override
  public com.dalveren.app.network.processors.chatP2P.ChatP2PProcessor.Dependencies chatP2PProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.MessageStore messageStore = messageStoreProvider.get();
    // New ChatP2PStore and ChatMessageStore on every call. Only messageStore, info and
    // featureToggleManager come from providers and may be shared.
    com.dalveren.app.data.store.ChatP2PStore chatP2PStore = new com.dalveren.app.data.store.ChatP2PStore();
    com.dalveren.app.data.store.ChatMessageStore chatMessageStore = new com.dalveren.app.data.store.ChatMessageStore();
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new com.dalveren.app.network.processors.chatP2P.ChatP2PProcessor.Dependencies(eventBus, messageStore,
        chatP2PStore, chatMessageStore, info, featureToggleManager);
  }

  @Override
  public com.dalveren.app.network.processors.ConfigProcessor.Dependencies configProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.AppExecutor appExecutor = appComponent.appExecutor();
    Objects.requireNonNull(appExecutor, "Cannot return null from a non-@Nullable component method");
    // ConfigStore is created fresh per call. eventBus and appExecutor are the application
    // component's instances.
    com.dalveren.app.data.store.ConfigStore configStore = new com.dalveren.app.data.store.ConfigStore();
    return new com.dalveren.app.network.processors.ConfigProcessor.Dependencies(eventBus, appExecutor, configStore);
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.Dependencies orderListProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // OrderListStore is new per call, while orderStore comes from orderStoreProvider.
    com.dalveren.app.data.store.order.OrderListStore orderListStore = new com.dalveren.app.data.store.order.OrderListStore();
    com.dalveren.app.data.store.order.OrderStore orderStore = orderStoreProvider.get();
    return new com.dalveren.app.network.processors.order.OrderListProcessor.Dependencies(eventBus, orderListStore,
        orderStore);
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.Dependencies chatSendProcessorDependencies() {
    // Both stores are constructed here on every call, so they are distinct from the instances that
    // chatListProcessorDependencies or chatP2PProcessorDependencies create.
    return new com.dalveren.app.network.processors.chat.ChatSendProcessor.Dependencies(
        new com.dalveren.app.data.store.ChatMessageStore(),
        new com.dalveren.app.data.store.ChatP2PStore(), createNewInteractor());
  }

  @Override
  public com.dalveren.app.util.AppConfigHelper appConfigHelper() {
    return appConfigHelperProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderSettingsProcessor.Dependencies orderSettingsProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // OrderSettingStore is new per call; settingsStore comes from settingsStoreProvider.
    com.dalveren.app.data.store.OrderSettingStore orderSettingStore = new com.dalveren.app.data.store.OrderSettingStore();
    com.dalveren.app.data.store.SettingsStore settingsStore = settingsStoreProvider.get();
    return new com.dalveren.app.network.processors.order.OrderSettingsProcessor.Dependencies(eventBus,
        orderSettingStore, settingsStore);
  }

  @Override
  public com.dalveren.app.data.store.LocalConfigStore localConfigStore() {
    return localConfigStoreProvider.get();
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies reactEventProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.react.processor.ReactEventProcessor.Dependencies(eventBus);
  }

  @Override
  public com.dalveren.app.network.processors.chat.SubAccountChatProcessor.Dependencies subAccountChatProcessorDependencies() {
    // The three sub-account values come from providers before the eventBus lookup, so a failing
    // eventBus check happens after those gets have already run.
    com.dalveren.app.ui.subaccount.data.store.SAConversationStore conversationStore = conversationStoreProvider.get();
    com.dalveren.app.ui.subaccount.data.store.ChatMessageStore chatMessageStore =
        subAccountChatMessageStoreProvider.get();
    com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper chatBadgeHelper = subAccountChatBadgeHelperProvider.get();
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.chat.SubAccountChatProcessor.Dependencies(conversationStore,
        chatMessageStore, chatBadgeHelper, eventBus);
  }

  @Override
  public com.dalveren.app.domain.interactor.P2PChatInteractor p2pChatInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    // Each interactor gets its own new ChatP2PStore.
    com.dalveren.app.data.store.ChatP2PStore chatP2PStore = new com.dalveren.app.data.store.ChatP2PStore();
    return new com.dalveren.app.domain.interactor.P2PChatInteractor(eventBus, featureToggleManager, chatP2PStore);
  }

  /**
   * Overwrites both fields on every call, so injecting the same job twice replaces them. The job
   * always receives a new BizChatStore.
   */
  @Override
  public void inject(com.dalveren.app.util.jobs.BizChatJob job) {
    job.bizChatStore = new com.dalveren.app.data.store.bizchat.BizChatStore();
    job.mediaUploadFactory = createFileHelper();
  }

  @Override
  public com.dalveren.app.data.store.DeviceInfoStore deviceInfoStore() {
    return deviceInfoStoreProvider.get();
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore() {
    com.dalveren.inappupdate.store.InAppUpdateStore store = appComponent.inAppUpdateStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public com.dalveren.app.network.http.api.UserApi userApi() {
    return userApiProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountBadgeUpdateProcessor subAccountBadgeUpdateProcessor() {
    return new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountBadgeUpdateProcessor(
        subAccountChatBadgeHelperProvider.get());
  }

  /**
   * Assembles twelve dependencies. The constructor arguments must stay in this order: eventBus,
   * loginStore, info, manager, expressManager, appStateManager, dataStore, sessionDataStore,
   * userConfigStore, userInteractor, chatInteractor, featureToggleManager. Each appComponent
   * lookup is null-checked as it is fetched, so a null result stops assembly at that step.
   */
  @Override
  public com.dalveren.app.network.processors.extended.ExtendedProcessor.Dependencies extendedProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    JobManager manager = appComponent.jobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.ExpressManager expressManager = appComponent.expressManager();
    Objects.requireNonNull(expressManager, "Cannot return null from a non-@Nullable component method");
    AppStateManager appStateManager = appComponent.appStateManager();
    Objects.requireNonNull(appStateManager, "Cannot return null from a non-@Nullable component method");
    // dataStore and sessionDataStore come from provider fields and are not null-checked here.
    com.dalveren.addon.datastore.DataStore dataStore = dataStoreProvider.get();
    com.dalveren.app.data.store.SessionDataStore sessionDataStore = sessionDataStoreProvider.get();
    com.dalveren.app.data.store.UserConfigStore userConfigStore = appComponent.userConfigStore();
    Objects.requireNonNull(userConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.UserInteractor userInteractor = userInteractor();
    com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor chatInteractor = createChatInteractor();
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new com.dalveren.app.network.processors.extended.ExtendedProcessor.Dependencies(eventBus, loginStore, info,
        manager, expressManager, appStateManager, dataStore, sessionDataStore, userConfigStore, userInteractor,
        chatInteractor, featureToggleManager);
  }

  @Override
  public com.dalveren.app.network.processors.SearchKeywordsProcessor.Dependencies searchKeywordsProcessorDependencies() {
    return new com.dalveren.app.network.processors.SearchKeywordsProcessor.Dependencies(
        searchKeywordsStoreProvider.get());
  }

  @Override
  public com.dalveren.app.util.product.FirstProductProvider firstProductProvider() {
    return firstProductProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.Dependencies incomeProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.income.IncomeProcessor.Dependencies(eventBus, loginStore);
  }

  @Override
  public com.dalveren.app.network.processors.notification.OrderNotificationProcessor.Dependencies orderNotificationProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.NotificationStore notificationStore = new com.dalveren.app.data.store.NotificationStore();
    com.dalveren.app.data.store.order.OrderStore orderStore = orderStoreProvider.get();
    return new com.dalveren.app.network.processors.notification.OrderNotificationProcessor.Dependencies(eventBus,
        notificationStore, orderStore);
  }

  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorage asyncStorage() {
    com.dalveren.addon.asyncstorage.AsyncStorage storage = appComponent.asyncStorage();
    Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
    return storage;
  }

  /**
   * chatMessageStore and chatP2PStore are new per call. The badge store, resync manager and user
   * info come from providers. newInteractor and chatInteractor are built by this component on each
   * call.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatListProcessor.Dependencies chatListProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatMessageStore chatMessageStore = new com.dalveren.app.data.store.ChatMessageStore();
    com.dalveren.app.data.store.ChatP2PStore chatP2PStore = new com.dalveren.app.data.store.ChatP2PStore();
    ChatBadgeStore store = chatBadgeStoreProvider.get();
    com.dalveren.app.manager.ChatBadgeResyncManager resyncManager = chatBadgeResyncManagerProvider.get();
    com.dalveren.app.domain.interactor.newi.NewInteractor newInteractor = createNewInteractor();
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.domain.interactor.chat.ChatInteractor chatInteractor = chatInteractor();
    return new com.dalveren.app.network.processors.chat.ChatListProcessor.Dependencies(eventBus, chatMessageStore,
        chatP2PStore, store, resyncManager, newInteractor, info, chatInteractor);
  }

  @Override
  public com.dalveren.addon.statusbar.StatusBarHandler statusBarHandler() {
    com.dalveren.addon.statusbar.StatusBarHandler handler = appComponent.statusBarHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogManager trackLogManager() {
    return trackLogManagerProvider.get();
  }

  /**
   * Sets only the counter's mStore, taking it from unreadStoreProvider. Other members of the
   * counter are left as they are.
   */
  @Override
  public void inject(FollowCounter counter) {
    FollowCounter_MembersInjector.injectMStore(counter, unreadStoreProvider.get());
  }

  @Override
  public com.dalveren.addon.file.FileHandler fileHandler() {
    com.dalveren.addon.file.FileHandler handler = appComponent.fileHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountMemberStore subAccountMemberStore() {
    return subAccountMemberStoreProvider.get();
  }

  @Override
  public com.dalveren.marketplacecomponents.core.MarketplaceComponents marketplaceComponents() {
    com.dalveren.marketplacecomponents.core.MarketplaceComponents components = appComponent.marketplaceComponents();
    Objects.requireNonNull(components, "Cannot return null from a non-@Nullable component method");
    return components;
  }

  @Override
  public com.dalveren.app.react.processor.ReactNotifyProcessor.Dependencies reactNotifyProcessorDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.react.processor.ReactNotifyProcessor.Dependencies(eventBus);
  }

  @Override
  public com.dalveren.addon.share.ShareHandler shareHandler() {
    com.dalveren.addon.share.ShareHandler handler = appComponent.shareHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }

  @Override
  public com.dalveren.app.data.store.AccountSettingsStore accountSettingsStore() {
    return accountSettingsStoreProvider.get();
  }

  /**
   * The ChatMessageStore is new per call and goes only to the ChatJobHelper. The helper pairs it
   * with the application's JobManager, which is null-checked before use.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.ChatSendInteractor chatSendInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatMessageStore chatMessageStore = new com.dalveren.app.data.store.ChatMessageStore();
    JobManager manager = appComponent.jobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.chat.helper.ChatJobHelper jobHelper =
        new com.dalveren.app.domain.interactor.chat.helper.ChatJobHelper(chatMessageStore,
            manager);
    return new com.dalveren.app.domain.interactor.chat.ChatSendInteractor(eventBus, jobHelper);
  }

  /**
   * Accessor and inject(FollowCounter) are separate: this returns whatever followCounterProvider
   * yields, without injecting it here.
   */
  @Override
  public FollowCounter followCounter() {
    return followCounterProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.MediaApi mediaApi() {
    com.dalveren.app.network.http.api.MediaApi mediaApi = appComponent.mediaApi();
    Objects.requireNonNull(mediaApi, "Cannot return null from a non-@Nullable component method");
    return mediaApi;
  }
}
