package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.AppStateHolder;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.util.AppEventBus;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Connects the per-user object graph to the application-wide ApplicationComponent. Every value
 * taken from the application component is null-checked on each call. A missing binding throws a
 * NullPointerException with the same message here, not later inside a handler.
 */
public final class AppUserComponentImpl implements AppUserComponent {
  /**
   * This is the parent graph. Application-level dependencies are read through it on every call and
   * are never cached in this class.
   */
  public final ApplicationComponent applicationComponent;

  /**
   * Each Provider field supplies one per-user dependency. Whether get() returns a shared or a new
   * object depends on the provider assigned, not on the getters below.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.data.store.ActionStore> actionStoreProvider;

  public Provider<com.dalveren.app.data.store.FollowStore> followStoreProvider;

  public Provider<FollowCounter> provideCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  /**
   * This holds ChatListStore, while chatStoreProvider below holds ChatStore. They are different
   * types and cannot be swapped.
   */
  public Provider<com.dalveren.app.data.store.ChatListStore> chatStoreProvider2;

  public Provider<com.dalveren.app.data.store.CartStore> cartStoreProvider;

  public Provider<com.dalveren.app.util.SessionHelper> sessionHelperProvider;

  public Provider<com.dalveren.addon.datastore.DataStoreAddon> dataStoreAddonProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendBaseModule> friendModuleProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> chatMessageStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SaChatBadgeStore> saChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore> subAccountInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.ContactStore> contactStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatStore> chatStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatIdStore> chatIdStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SaConvInfoStore> saConvInfoStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingSettings> trackerHelperProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> otpApiProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactFeatureFlags> reactFeatureFlagsProvider;

  public Provider<ThemeStore> themeStoreProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AppInfoRepository> appInfoRepositoryProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AppSettingsRepository> appSettingsRepositoryProvider;

  public Provider<com.dalveren.app.ui.subaccount.react.module.data.SubAccountReactData> subAccountReactDataProvider;

  public Provider<com.dalveren.app.data.store.NotificationSoundStore> notificationSoundStoreProvider;

  public Provider<com.dalveren.addon.screenshot.ScreenshotProviderHolder> screenshotHelperProvider;

  public Provider<com.dalveren.addon.shake.ShakeDetector> shakeDetectorProvider;

  public Provider<com.dalveren.app.network.http.api.ShopApi> shopApiProvider;

  public Provider<com.dalveren.addon.progress.ProgressIndicator> progressIndicatorProvider;

  public Provider<com.dalveren.app.data.store.ProductStore> productStoreProvider;

  public Provider<com.dalveren.app.network.http.api.ProductApi> productApiProvider;

  /**
   * Builds the four collaborators for the login flow. Every call creates new interactor objects;
   * only the stores come from providers.
   */
  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors getSubAccountInteractors() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore subAccountInfoStore = subAccountInfoStoreProvider.get();
    com.dalveren.app.ui.subaccount.domain.interactor.SubAccountInfoInteractor subAccountInfoInteractor =
            new com.dalveren.app.ui.subaccount.domain.interactor.SubAccountInfoInteractor(eventBus, subAccountInfoStore);
    com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 syncInteractor = createSubAccountInteractor();
    com.dalveren.app.ui.subaccount.data.store.SaChatBadgeStore badgeStore = saChatBadgeStoreProvider.get();
    // The event bus is fetched and checked a second time for the send interactor. Both reads go to
    // the same application component method.
    AppEventBus sendEventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(sendEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi subaccountApi = applicationComponent.getSubaccountApi();
    Objects.requireNonNull(subaccountApi, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor sendInteractor =
            new com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor(sendEventBus, subaccountApi);
    // Argument order must match the SubAccountInteractors constructor: info interactor, sync
    // interactor, badge store, then send interactor.
    return new com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors(subAccountInfoInteractor,
            syncInteractor, badgeStore, sendInteractor);
  }

  /**
   * Passes through the application-wide Retrofit instance. It throws instead of returning null.
   */
  @Override
  public Retrofit getRetrofit() {
    Retrofit retrofit = applicationComponent.getRetrofit();
    Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
    return retrofit;
  }

  @Override
  public com.dalveren.app.data.store.UnreadStore getUnreadStore() {
    return unreadStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore() {
    return notificationSoundStoreProvider.get();
  }

  @Override
  public com.dalveren.app.tracking.TrackingSettings getTrackingSettings() {
    return trackerHelperProvider.get();
  }

  /**
   * Every call builds a new Handler around whatever the chat and chat-id providers return at that
   * moment.
   */
  @Override
  public com.dalveren.app.network.processors.ChatStoreProcessor.Handler getChatStoreProcessor() {
    return new com.dalveren.app.network.processors.ChatStoreProcessor.Handler(chatStoreProvider.get(), chatIdStoreProvider.get());
  }

  /**
   * UserInfoStore is constructed here rather than taken from a provider, so each returned Handler
   * gets its own instance. The user info and settings store are shared through their sources.
   */
  @Override
  public com.dalveren.app.network.processors.item.ItemProcessor.Handler getItemProcessor() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.UserInfoStore userInfoStore = new com.dalveren.app.data.store.UserInfoStore();
    UserInfo info = userInfoProvider.get();
    SettingConfigStore store = applicationComponent.getSettingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.item.ItemProcessor.Handler(eventBus, userInfoStore, info, store);
  }

  @Override
  public com.dalveren.app.network.http.api.HomeApi getHomeApi() {
    com.dalveren.app.network.http.api.HomeApi homeApi = applicationComponent.getHomeApi();
    Objects.requireNonNull(homeApi, "Cannot return null from a non-@Nullable component method");
    return homeApi;
  }

  /**
   * A new UserBriefStore is made per call, while ContactStore comes from its provider.
   */
  @Override
  public com.dalveren.app.network.processors.UserBriefProcessor.Handler getUserBriefProcessor() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ContactStore contactStore = contactStoreProvider.get();
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    return new com.dalveren.app.network.processors.UserBriefProcessor.Handler(eventBus, contactStore, userBriefStore);
  }

  @Override
  public com.dalveren.addon.firebasetracker.FirebaseTrackerAddon getFirebaseTrackerHandler() {
    com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTracker = applicationComponent.getFirebaseTrackerAddon();
    Objects.requireNonNull(firebaseTracker, "Cannot return null from a non-@Nullable component method");
    return firebaseTracker;
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getWhatsappStore() {
    com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore tokenStateStore = applicationComponent.getWhatsappStore();
    Objects.requireNonNull(tokenStateStore, "Cannot return null from a non-@Nullable component method");
    return tokenStateStore;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor getSaChatBadgeStoreUpdateProcessor() {
    return new com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor(saChatBadgeStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.OtpApi getOtpApi() {
    return otpApiProvider.get();
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotProviderHolder getScreenshot() {
    return screenshotHelperProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ChatMessageStore getChatMessageStore() {
    return chatMessageStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.clipboard.ClipboardAddon getClipboardHandler() {
    com.dalveren.addon.clipboard.ClipboardAddon clipboard = applicationComponent.getClipboardAddon();
    Objects.requireNonNull(clipboard, "Cannot return null from a non-@Nullable component method");
    return clipboard;
  }

  /**
   * Only the counter's store field is filled. The counter must already exist and is changed in
   * place.
   */
  @Override
  public void setChatCounter(ChatCounter counter) {
    ChatCounter_MembersInjector.injectMStore(counter, unreadStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi getNotificationSoundApi() {
    com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi = applicationComponent.getNotificationSoundApi();
    Objects.requireNonNull(notificationSoundApi, "Cannot return null from a non-@Nullable component method");
    return notificationSoundApi;
  }

  /**
   * Each Handler gets a new ActionContentStore, paired with the ActionStore from its provider.
   */
  @Override
  public com.dalveren.app.network.processors.action.ActionProcessor.Handler getActionProcessor() {
    return new com.dalveren.app.network.processors.action.ActionProcessor.Handler(actionStoreProvider.get(),
                    new com.dalveren.app.data.store.ActionContentStore());

  }

  /**
   * Combines login state, the current user info and the auth token store. If the application
   * component returns null for either store, this throws before any Handler is built.
   */
  @Override
  public com.dalveren.app.network.processors.SessionProcessor.Handler getSessionProcessor() {
    com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.AuthTokenStore authTokenStore = applicationComponent.getAuthTokenStore();
    Objects.requireNonNull(authTokenStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.SessionProcessor.Handler(loginStore, info, authTokenStore);
  }

  /**
   * Returns a new MessageStore on every call, so callers never share one instance through this
   * method.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.MessageStore getMessageStore() {
    return new com.dalveren.app.ui.subaccount.data.store.MessageStore();
  }

  @Override
  public com.dalveren.addon.datastore.DataStoreAddon getDataStoreAddon() {
    return dataStoreAddonProvider.get();
  }

  /**
   * The interactor gets the event bus and the ChatListStore from chatStoreProvider2, not the
   * ChatStore provider.
   */
  @Override
  public com.dalveren.app.domain.interactor.ChatListInteractor getChatListInteractor() {
    // The value is read but not used.
    long defaultDelay = com.dalveren.app.domain.interactor.ChatListInteractor.DEFAULT_DELAY;
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatListStore chatListStore = chatStoreProvider2.get();
    return new com.dalveren.app.domain.interactor.ChatListInteractor(eventBus, chatListStore);
  }

  /**
   * The Handler pairs the application event bus with the ChatBadgeStore from its provider; a new
   * Handler is built per call.
   */
  @Override
  public com.dalveren.app.network.processors.ChatBadgeProcessor.Handler getChatBadgeProcessor() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore store = chatBadgeStoreProvider.get();
    return new com.dalveren.app.network.processors.ChatBadgeProcessor.Handler(eventBus, store);
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi getBroadcastApi() {
    com.dalveren.app.network.http.api.BroadcastApi broadcastApi = applicationComponent.getBroadcastApi();
    Objects.requireNonNull(broadcastApi, "Cannot return null from a non-@Nullable component method");
    return broadcastApi;
  }

  /**
   * The same saChatBadgeStoreProvider also feeds getSubAccountInteractors and
   * getSaChatBadgeStoreUpdateProcessor.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor getConvInfoBadgeProcessor() {
    return new com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor(saConvInfoStoreProvider.get(), saChatBadgeStoreProvider.get());
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorAddon getLayoutInspector() {
    com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspector = applicationComponent.getLayoutInspectorAddon();
    Objects.requireNonNull(layoutInspector, "Cannot return null from a non-@Nullable component method");
    return layoutInspector;
  }

  @Override
  public com.dalveren.app.network.http.api.WhatsappAuthApi getWhatsappAuthApi() {
    com.dalveren.app.network.http.api.WhatsappAuthApi whatsappAuthApi = applicationComponent.getWhatsappAuthApi();
    Objects.requireNonNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
    return whatsappAuthApi;
  }

  @Override
  public com.dalveren.app.network.http.api.BizChatApi getBizChatApi() {
    com.dalveren.app.network.http.api.BizChatApi bizChatApi = applicationComponent.getBizChatApi();
    Objects.requireNonNull(bizChatApi, "Cannot return null from a non-@Nullable component method");
    return bizChatApi;
  }

  /**
   * Gathers eleven dependencies for the login response handler. Application-level ones are checked
   * in turn, so the first null throws before any later getter runs. Argument order must match the
   * LoginResponseHandler constructor.
   */
  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler getLoginResponseHandler() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    JobManager manager = applicationComponent.getJobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.DeviceHelper deviceHelper = applicationComponent.getDeviceHelper();
    Objects.requireNonNull(deviceHelper, "Cannot return null from a non-@Nullable component method");
    AppStateHolder appState = applicationComponent.getAppStateHolder();
    Objects.requireNonNull(appState, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CartStore cartStore = cartStoreProvider.get();
    com.dalveren.app.data.store.AuthTokenStore authTokenStore = applicationComponent.getAuthTokenStore();
    Objects.requireNonNull(authTokenStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor redDotInteractor = getRedDotInteractor();
    com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor chatInteractor = createChatInteractor();
    com.dalveren.app.util.SessionHelper sessionHelper = sessionHelperProvider.get();
    return new com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler(eventBus, loginStore, info,
            manager, deviceHelper, appState, cartStore, authTokenStore, redDotInteractor, chatInteractor, sessionHelper);
  }

  /**
   * Overwrites the worker's uploader field on every call. Registering the same worker twice leaves
   * it with the second uploader.
   */
  @Override
  public void registerImageWorker(UploadImageWorker worker) {
    worker.fileUploader = createFileUploader();
  }

  @Override
  public com.dalveren.addon.userinfo.UserInfoAddon getUserInfoAddon() {
      return userInfoAddonProvider.get();
  }

  /**
   * Both attribute stores are created fresh per call, so two Handlers from this method never share
   * them.
   */
  @Override
  public com.dalveren.app.network.processors.ItemAttributeProcessor.Handler getItemAttributeProcessor() {
    AppEventBus eventBus = applicationComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ItemAttributeStore itemAttributeStore = new com.dalveren.app.data.store.ItemAttributeStore();
    com.dalveren.app.data.store.ModelAttrIdMapStore modelAttrIdMapStore = new com.dalveren.app.data.store.ModelAttrIdMapStore();
    return new com.dalveren.app.network.processors.ItemAttributeProcessor.Handler(eventBus, itemAttributeStore, modelAttrIdMapStore);
  }

  /**
   * Collects the two inputs the component needs. setAppComponent rejects null at once, while
   * setAppUserModule accepts null and the gap is only reported by build().
   */
  public static final class Builder {
    public AppUserModule appUserModule;

    public ApplicationComponent applicationComponent;

    public Builder() {
    }

    public Builder setAppUserModule(AppUserModule appUserModuleParam) {
      this.appUserModule = appUserModuleParam;
      return this;
    }

    public Builder setAppComponent(ApplicationComponent applicationComponentParam) {
      Objects.requireNonNull(applicationComponentParam);
      this.applicationComponent = applicationComponentParam;
      return this;
    }

    public AppUserComponent build() {
      // Both inputs are required; build() throws if either setter was skipped or given null.
      ChatNetworkUtils.requireNonNullWithName(appUserModule, AppUserModule.class);
      ChatNetworkUtils.requireNonNullWithName(applicationComponent, ApplicationComponent.class);
      // Each build() call makes a separate component around the same module and application
      // component.
      return new AppUserComponentImpl(appUserModule, applicationComponent);
    }
  }

  /**
   * Adapts ApplicationComponent.getDataManager() to a Provider. Each get() asks the application
   * component again and throws if it returns null; nothing is cached.
   */
  public static class DataProvider implements Provider<com.dalveren.app.data.DataManager> {
    public final ApplicationComponent applicationComponent;

    public DataProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.data.DataManager get() {
      return Objects.requireNonNull(applicationComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppEventBus from the application component on each get().
   */
  public static class AppUtilProvider implements Provider<AppEventBus> {
    public final ApplicationComponent applicationComponent;

    public AppUtilProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppEventBus get() {
      return Objects.requireNonNull(applicationComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppManager2 from getManager(), rechecked for null on every get().
   */
  public static class ManagerProvider implements Provider<com.dalveren.app.manager.AppManager2> {
    public final ApplicationComponent applicationComponent;

    public ManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.manager.AppManager2 get() {
      return Objects.requireNonNull(applicationComponent.getManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies NotiSoundConfigStore from getNotiSoundConfigStore().
   */
  public static class SettingsStoreProvider implements Provider<com.dalveren.app.data.store.NotiSoundConfigStore> {
    public final ApplicationComponent applicationComponent;

    public SettingsStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.data.store.NotiSoundConfigStore get() {
      return Objects.requireNonNull(applicationComponent.getNotiSoundConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the same SubaccountChatApi that getSubAccountInteractors reads directly from the
   * application component.
   */
  public static class SubAccountNetworkProvider implements Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> {
    public final ApplicationComponent applicationComponent;

    public SubAccountNetworkProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi get() {
      return Objects.requireNonNull(applicationComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies LocationCache from getLocationHandler().
   */
  public static class LocationProvider implements Provider<com.dalveren.addon.location.LocationCache> {
    public final ApplicationComponent applicationComponent;

    public LocationProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.addon.location.LocationCache get() {
      return Objects.requireNonNull(applicationComponent.getLocationHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PermissionList from getPermissionsHandler().
   */
  public static class PermissionsProvider implements Provider<com.dalveren.addon.permissions.impl.PermissionList> {
    public final ApplicationComponent appComponent;

    public PermissionsProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.addon.permissions.impl.PermissionList get() {
      return Objects.requireNonNull(appComponent.getPermissionsHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same source and null check as getRetrofit(), wrapped as a Provider.
   */
  public static class RetrofitProvider implements Provider<Retrofit> {
    public final ApplicationComponent applicationComponent;

    public RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Objects.requireNonNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ActivityTracker from getActivityTracker().
   */
  public static class BaseActivityProvider implements Provider<com.dalveren.app.ui.base.ActivityTracker> {
    public final ApplicationComponent applicationComponent;

    public BaseActivityProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.ui.base.ActivityTracker get() {
      return Objects.requireNonNull(applicationComponent.getActivityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the app DataStore from getDataStore().
   */
  public static class StoreProvider implements Provider<com.dalveren.app.data.store.DataStore> {
    public final ApplicationComponent applicationComponent;

    public StoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.data.store.DataStore get() {
      return Objects.requireNonNull(applicationComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class HomeHelperProvider implements Provider<com.dalveren.app.ui.home.helper.HomeHelper> {
    public final ApplicationComponent appComponent;

    public HomeHelperProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.ui.home.helper.HomeHelper get() {
      return Objects.requireNonNull(appComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ContactApi from getContactApi().
   */
  public static class ApiServiceProvider implements Provider<com.dalveren.app.network.http.api.ContactApi> {
    public final ApplicationComponent appComponent;

    public ApiServiceProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.network.http.api.ContactApi get() {
      return Objects.requireNonNull(appComponent.getContactApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ThemeStoreProvider implements Provider<ThemeStore> {
    public final ApplicationComponent applicationComponent;

    public ThemeStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ThemeStore get() {
      return Objects.requireNonNull(applicationComponent.getThemeStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ChatApiProvider implements Provider<com.dalveren.app.network.http.api.ChatApi> {
    public final ApplicationComponent appComponent;

    public ChatApiProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.network.http.api.ChatApi get() {
      return Objects.requireNonNull(appComponent.getChatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies DeviceStore from getDeviceStore().
   */
  public static class SessionStoreProvider implements Provider<com.dalveren.app.data.store.DeviceStore> {
    public final ApplicationComponent applicationComponent;

    public SessionStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.data.store.DeviceStore get() {
      return Objects.requireNonNull(applicationComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies DataStoreManager from getDatastoreProvider().
   */
  public static class DataStoreHelperProvider implements Provider<com.dalveren.app.util.datastore.DataStoreManager> {
    public final ApplicationComponent applicationComponent;

    public DataStoreHelperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.util.datastore.DataStoreManager get() {
      return Objects.requireNonNull(applicationComponent.getDatastoreProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppStateHolder, the same object getLoginResponseHandler reads directly.
   */
  public static class AppInfoProvider implements Provider<AppStateHolder> {
    public final ApplicationComponent applicationComponent;

    public AppInfoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppStateHolder get() {
      return Objects.requireNonNull(applicationComponent.getAppStateHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ReactFeatureFlags from getReactFeatureFlags(). It returns the same type as the
   * reactFeatureFlagsProvider field.
   */
  public static class AppDataProvider implements Provider<com.dalveren.app.react.modules.app.data.ReactFeatureFlags> {
    public final ApplicationComponent applicationComponent;

    public AppDataProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.react.modules.app.data.ReactFeatureFlags get() {
      return Objects.requireNonNull(applicationComponent.getReactFeatureFlags(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies LoginStore. It has no link to the chatStoreProvider field, which holds ChatStore.
   */
  public static class ChatStoreProvider implements Provider<com.dalveren.app.data.store.LoginStore> {
    public final ApplicationComponent applicationComponent;

    public ChatStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public com.dalveren.app.data.store.LoginStore get() {
      return Objects.requireNonNull(applicationComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the application OkHttpClient, rechecked for null on every get().
   */
  public static class OkHttpClientProvider2 implements Provider<OkHttpClient> {
    public final ApplicationComponent applicationComponent;

    public OkHttpClientProvider2(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      return Objects.requireNonNull(applicationComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the same SettingConfigStore that getItemProcessor reads directly.
   */
  public static class SettingConfigProvider implements Provider<SettingConfigStore> {
    public final ApplicationComponent applicationComponent;

    public SettingConfigProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Objects.requireNonNull(applicationComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
