package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * User-scoped component that hands out dependencies. Values tied to this component come from the
 * Provider fields. Everything else is read through from the application component on each call.
 * Every such read is wrapped in requireNonNull, so a null there fails here with a
 * NullPointerException carrying the message shown, not later inside a consumer.
 */
public final class AppUserComponentImpl implements com.dalveren.app.appuser.AppUserComponent {
  public final com.dalveren.app.application.ApplicationComponent appComponent;

  /**
   * Provider fields are read on every call. Whether get returns a shared instance or a fresh one
   * is decided by each provider, not by the methods below.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;

  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  public Provider<FollowCounter> followCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.ChatInteractor> chatInteractorProvider;

  public Provider<com.dalveren.app.manager.ChatBadgeResyncManager> chatBadgeResyncManagerProvider;

  public Provider<com.dalveren.app.data.store.ChatStore> chatStoreProvider;

  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendModuleInterface> friendCommonProvider;

  public Provider<com.dalveren.app.network.http.api.CoinApi> coinApiProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<com.dalveren.app.network.http.api.GeofenceApi> geofenceApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> saConversationStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> convInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.UserDataStore> userDataStoreProvider;

  public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

  public Provider<com.dalveren.social.twitter.TwitterAccount> twitterAccountProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountAddon> socialAccountProvider;

  public Provider<com.dalveren.app.network.http.api.LogoutApi> logoutApiProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> apiClient;

  public Provider<com.dalveren.app.network.http.api.CommonApi> commonApiProvider;

  public Provider<com.dalveren.addon.datapoint.DataPointAddon> dataPointProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStatusStore> subAccountStatusStoreProvider;

  public Provider<com.dalveren.addon.progress.ProgressAddon> progressProvider;

  /**
   * Raw Provider over the application component's ContactApi. Callers receive Object and must cast
   * to ContactApi. The value is fetched again on every get; nothing is cached here.
   */
  public static class ApiServiceProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ApiServiceProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.network.http.api.ContactApi contactApi = appComponent.getContactApi();
      // A null ContactApi fails here with NullPointerException, so a consumer never receives null.
      // The nested providers below follow the same rule.
      Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
      return contactApi;
    }
  }

  /**
   * Raw Provider over the LocationCache that getLocationHandler returns. It is re-read on each
   * get, and callers must cast the Object result.
   */
  public static class LocationProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public LocationProvider(com.dalveren.app.application.ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      com.dalveren.addon.location.LocationCache locationCache = applicationComponent.getLocationHandler();
      Objects.requireNonNull(locationCache, "Cannot return null from a non-@Nullable component method");
      return locationCache;
    }
  }

  /**
   * Raw Provider over the application component's HomeHelper, re-read on each get.
   */
  public static class HomeHelperProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public HomeHelperProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.ui.home.helper.HomeHelper homeHelper = appComponent.getHomeHelper();
      Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
      return homeHelper;
    }
  }

  /**
   * get returns the ReactFeatureFlags that getReactDataHandler yields, so callers must cast to
   * that type.
   */
  public static class AppDataProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public AppDataProvider(com.dalveren.app.application.ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.react.modules.app.data.ReactFeatureFlags featureFlags = applicationComponent.getReactDataHandler();
      Objects.requireNonNull(featureFlags, "Cannot return null from a non-@Nullable component method");
      return featureFlags;
    }
  }

  /**
   * get returns the application component's DeviceStore. getSessionStore is a separate accessor,
   * used by the logout and account dependency methods below.
   */
  public static class SessionStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public SessionStoreProvider(com.dalveren.app.application.ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.data.store.DeviceStore deviceStore = applicationComponent.getDeviceStore();
      Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
      return deviceStore;
    }
  }

  /**
   * Raw Provider over the value of getRetrofit, typed as retrofit2.d0. Callers must cast to that
   * type.
   */
  public static class RetrofitProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public RetrofitProvider(com.dalveren.app.application.ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      retrofit2.d0 retrofit = applicationComponent.getRetrofit();
      Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  /**
   * Raw Provider over the application component's AppData, re-read on each get.
   */
  public static class DataProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public DataProvider(com.dalveren.app.application.ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.data.AppData appData = applicationComponent.getAppData();
      Objects.requireNonNull(appData, "Cannot return null from a non-@Nullable component method");
      return appData;
    }
  }

  /**
   * Both the module and the application component must be set before build. build checks each one
   * and then constructs the component, passing null as the constructor's third argument.
   */
  public static final class Builder {
    public UserScope appUserModule;

    public com.dalveren.app.application.ApplicationComponent appComponent;

    /**
     * The marker argument is neither stored nor read.
     */
    public Builder(ConstructorMarker marker) { }

    /**
     * Rejects null at once with NullPointerException. A null appUserModule, by contrast, is only
     * caught by the check in build.
     */
    public Builder setAppComponent(com.dalveren.app.application.ApplicationComponent appComponent) {
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public AppUserComponent build() {
      com.dalveren.sz.sellersupport.chat.network.NetworkHelper.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.NetworkHelper.checkBuilderRequirement(appComponent, com.dalveren.app.application.ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent, null);
    }

    /**
     * Accepts null without checking; the value is checked only in build.
     */
    public Builder appUserModule(UserScope appUserModule) {
      this.appUserModule = appUserModule;
      return this;
    }
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies getPostLoginDependencies() {
    // Builds a fresh bundle on each call. The UserContact, GetCoin, Geofence, BizChatBff and
    // GetCartCount interactors are newly constructed every time, so their state is not shared
    // between calls. bizChatBadgeStoreProvider, featureToggleManagerProvider and meCounterProvider
    // are each read twice. Whether both reads give the same object depends on how those providers
    // are scoped. A null from any application component accessor aborts the whole bundle.
    return new com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies(userInfoProvider.get(), Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.domain.interactor.UserContactInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), friendCommonProvider.get()), getFollowingHelper(), Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"), createNewInteractor(), new com.dalveren.app.domain.interactor.GetCoinInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), coinApiProvider.get(), meCounterProvider.get()), new com.dalveren.app.domain.interactor.GeofenceInteractor(Objects.requireNonNull(appComponent.getApplicationInstance(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), geofenceApiProvider.get(), featureToggleManagerProvider.get()), chatBadgeStoreProvider.get(), Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method"), bizChatBadgeStoreProvider.get(), new com.dalveren.app.domain.interactor.bizchat.bffapi.BizChatBffInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getBizChatApi(), "Cannot return null from a non-@Nullable component method"), bizChatBadgeStoreProvider.get()), featureToggleManagerProvider.get(), new com.dalveren.app.domain.interactor.GetCartCountInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), meCounterProvider.get(), Objects.requireNonNull(appComponent.getCartApi(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public com.dalveren.app.data.store.LoginStore getLoginStore() {
    // Pass-through getters like this one re-read the application component on every call and never
    // cache.
    return Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.printer.PrinterBase getPrinterHandler() {
    return Objects.requireNonNull(appComponent.getPrinterHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.VoucherDependencies getVoucherDependencies(
      ) {
    return new com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.VoucherDependencies(Objects.requireNonNull(appComponent.getNotificationHelper(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.data.store.AbTestStore getAbTestStore() {
    return abTestStoreProvider.get();
  }

  @Override
  public com.dalveren.app.react.processor.app.ReactProcessor getReactProcessor(
      ) {
    // A new ReactProcessor is made per call. Callers that need one shared instance must keep the
    // result.
    return new com.dalveren.app.react.processor.app.ReactProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.react.processor.task.ReactTaskProcessor getReactTaskProcessor() {
    return new com.dalveren.app.react.processor.task.ReactTaskProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi() {
    return Objects.requireNonNull(appComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.progress.ProgressAddon getProgress() {
    return progressProvider.get();
  }

  @Override
  public com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps getUserLocationDeps() {
    return new com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor getChatJobResultProcessor(
      ) {
    // Each processor gets its own new AgentMessageStore. Nothing ties it to the store given to
    // getChatPreviewProcessor.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore());
  }

  @Override
  public com.dalveren.social.twitter.TwitterAccount getTwitter() {
    return twitterAccountProvider.get();
  }

  @Override
  public com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps getUserShopRefreshDeps(
      ) {
    return new com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps(userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies getChatBadgeReadDependencies(
      ) {
    // Arguments are event bus, badge store, resync manager, interactor.
    // getChatBadgeSyncDependencies takes the same values in a different order.
    return new com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), chatBadgeStoreProvider.get(), chatBadgeResyncManagerProvider.get(), getChatInteractor());
  }

  @Override
  public JobManager getJobManager() {
    return Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.logout.BaseLogoutProcessor getBaseLogoutProcessor(
      ) {
    // Session and user shop stores come from the application component, while the unread store
    // comes from the user-scoped provider.
    return new com.dalveren.app.network.processors.login.logout.BaseLogoutProcessor(Objects.requireNonNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getUserShopStore(), "Cannot return null from a non-@Nullable component method"), unreadStoreProvider.get());
  }

  @Override
  public com.dalveren.addon.datapoint.DataPointAddon getDatapoint() {
    return dataPointProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.CacheStore getCacheStore() {
    return Objects.requireNonNull(appComponent.getCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filepicker.FilePickerAddon getFilePickerHandler() {
    return Objects.requireNonNull(appComponent.getFilePickerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.tracking.TrackingService getTrackingApi() {
    return Objects.requireNonNull(appComponent.getTrackingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConvInfoStore getConvInfoStore() {
    return convInfoStoreProvider.get();
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.SendChatVideoInteractor getSendChatVideoInteractor() {
    // Each call builds its own ChatMessageStore and video sender. Only the JobManager is shared,
    // taken from the application component.
    return new com.dalveren.app.domain.interactor.chat.SendChatVideoInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageSender(new com.dalveren.app.data.store.ChatMessageStore(), Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public com.dalveren.app.data.store.MeCacheStore getMeCacheStore() {
    return Objects.requireNonNull(appComponent.getMeCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationCache getLocationHandler() {
    return Objects.requireNonNull(appComponent.getLocationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SAConversationStore getSAConversationStore() {
    return saConversationStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    return Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.shake.ShakeDetectorConfig getShake() {
    return shakeDetector.get();
  }

  @Override
  public com.dalveren.addon.youtubeaccount.YoutubeAccount getYoutubeAccount() {
    return youtubeAccountProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.LogUploadApi getLogUploadApi() {
    return Objects.requireNonNull(appComponent.getLogUploadApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectVideoUploadTask(com.dalveren.app.util.file.uploaders.VideoUploadTask videoUploadTask) {
    // Assigns an uploader from createFileUploader on every injection and overwrites any uploader
    // already on the task. A null task throws NullPointerException.
    videoUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public com.ixtefen.sticker.StickerHandler getStickerHandler() {
    return Objects.requireNonNull(appComponent.getStickerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatBadgeSyncProcessor.ChatBadgeSyncDependencies getChatBadgeSyncDependencies(
      ) {
    // The event bus is the third argument here but the first in getChatBadgeReadDependencies. Keep
    // the order in line with each constructor.
    return new com.dalveren.app.network.processors.notification.ChatBadgeSyncProcessor.ChatBadgeSyncDependencies(chatBadgeStoreProvider.get(), chatBadgeResyncManagerProvider.get(), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), getChatInteractor());
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore() {
    // Returns a new BizChatMessageStore on each call, with no caching.
    return new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
  }

  @Override
  public com.dalveren.app.network.processors.AccountProcessor.AccountDependencies getAccountDependencies() {
    return new com.dalveren.app.network.processors.AccountProcessor.AccountDependencies(Objects.requireNonNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SearchKeywordsStore getSearchKeywordsStore() {
    return searchKeywordsStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.biometricauth.BiometricAuth getBiometricAuth() {
    return biometricAuthProvider.get();
  }

  @Override
  public com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor getShopeeVideoBottomBarRedDotInteractor() {
    return new com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor(orderApi.get(), unreadStoreProvider.get(), featureToggleManagerProvider.get(), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoCollector getDeviceInfo() {
    return Objects.requireNonNull(appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ClientStatsSyncManager getClientStatsSyncManager() {
    return Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ActivityCounterProcessor.ActivityCounterDependencies getActivityCounterDependencies(
      ) {
    // A new UserActivityStore is made per call. The id list store and the activity counter come
    // from providers.
    return new com.dalveren.app.network.processors.ActivityCounterProcessor.ActivityCounterDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.UserActivityStore(), idListStoreProvider.get(), activityCounterProvider.get());
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor getChatPreviewProcessor(
      ) {
    // A new AgentMessageStore, sub-account helper and sub-account interactor are created for each
    // processor.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(), chatConversationStoreProvider.get(), chatBadgeHelperProvider.get(), userInfoProvider.get(), createSubAccountHelper(), createSubAccountInteractor());
  }

  @Override
  public com.dalveren.app.util.MediaTrackingListener getMediaTrackingListener() {
    return mediaTrackingListenerProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.notification.DataEventBusHolder getDataEventBusHolder(
      ) {
    return new com.dalveren.app.network.processors.notification.DataEventBusHolder(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor getChatJobResultEventProcessor(
      ) {
    // A new MessageStore is made per call, separate from the AgentMessageStore used by the other
    // chat processors.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.MessageStore());
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.IncomeDependencies getIncomeDependencies(
      ) {
    // A new IncomeStore is made per call, so two bundles never share one store instance.
    return new com.dalveren.app.network.processors.income.IncomeProcessor.IncomeDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.income.IncomeStore());
  }
}
