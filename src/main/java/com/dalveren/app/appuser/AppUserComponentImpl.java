package com.dalveren.app.appuser;
import com.dalveren.app.application.AppStateHolder;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.security.AntiRepackManager;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one javax.inject.Provider per user-level dependency. A field yields a value only when its
 * get() is called; the field name does not always match its type, so check the type (e.g.
 * cartStoreProvider provides UnrepliedChatCache).
 */
public final class AppUserComponentImpl implements AppUserComponent {
  /**
   * The only final field. The nested provider classes below read from an ApplicationComponent
   * instead of holding the objects themselves, so what they return always comes from that
   * component.
   */
  public final com.dalveren.app.application.ApplicationComponent appComponent;

  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DataStoreManager> dataStoreHelperProvider;

  public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;

  public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<FollowCounter> followCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;

  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  public Provider<com.dalveren.app.data.store.StickerStore> stickerStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider> chatHelperProvider;

  public Provider<com.dalveren.app.data.DataManager> dataManagerProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.ChatInteractor> chatInteractorProvider;

  public Provider<com.dalveren.app.manager.ChatBadgeResyncManager> chatBadgeResyncManagerProvider;

  public Provider<com.dalveren.app.data.store.UserCacheStore> userCacheStoreProvider;

  /**
   * The type is UnrepliedChatCache, not a cart store. Wire by the declared type, not by the field
   * name.
   */
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStoreProvider;

  public Provider<retrofit2.d0> retrofitClientProvider;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<com.dalveren.addon.datastore.DataStore> dataStoreProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.ContactStore2> friendCommonProvider;

  public Provider<com.dalveren.app.network.http.api.ShopApi> shopApiProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<com.dalveren.app.network.http.api.GeofenceApi> geofenceApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> subAccountApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatConversationStore> subAccountStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatStore> subAccountMemberStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> chatMessageStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper> chatBadgeHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> saConversationStoreProvider;

  public Provider<com.dalveren.app.data.store.SettingsStore> settingsStoreProvider;

  public Provider<com.dalveren.app.data.store.order.OrderStore> orderStoreProvider;

  public Provider<AppStateHolder> appStateHolderProvider;

  public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;

  public Provider<com.dalveren.app.tracking.AnalyticsManager> analyticsManagerProvider;

  public Provider<com.dalveren.app.data.store.order.OrderListStore> orderListStoreProvider;

  public Provider<com.dalveren.app.data.store.AccountSettingsStore> accountSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.CustomerCountStore> dealStoreProvider;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> chatStoreProvider;

  public Provider<com.dalveren.app.data.store.RateStore> orderProcessorStoreProvider;

  public Provider<SearchKeywordsStore> searchKeywordsStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> convInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;

  public Provider<com.dalveren.app.data.store.BlackListStore> blackListStoreProvider;

  public Provider<ChatCounter> chatCounterProvider;

  public Provider<com.dalveren.app.data.store.ProductUploadStore> productUploadStoreProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;

  public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

  public Provider<com.dalveren.app.util.product.FirstProductProvider> firstProductProvider;

  public Provider<com.dalveren.app.data.store.ConfigCacheStore> configCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.DraftStore> draftStoreProvider;

  public Provider<com.dalveren.app.manager.ChatLivestreamStatusResyncManager> chatLivestreamStatusResyncManagerProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<InstagramClient> instagramClientProvider;

  public Provider<com.dalveren.social.twitter.TwitterClient> twitterClientProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountManager> socialAccountProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccountManager> youtubeAccountManagerProvider;

  public Provider<com.dalveren.app.data.store.OfferListStore> mediaStoreProvider;

  public Provider<com.dalveren.app.data.store.DeviceStore> productStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingSettings> trackerHelperProvider;

  public Provider<com.dalveren.app.util.LocaleHelper> localeUtilProvider;

  public Provider<com.dalveren.app.util.ABTestingConfigCache> abTestingConfigCacheProvider;

  public Provider<com.dalveren.app.ui.tracklog.TrackLogStore> trackLogStoreProvider;

  public Provider<com.dalveren.app.network.http.api.LogoutApi> logoutApiProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> apiClientProvider;

  public Provider<com.dalveren.app.network.http.api.SearchApi> searchApiProvider;

  public Provider<com.dalveren.app.network.http.api.CartApi> cartApiProvider;

  /**
   * This field and productApi2Provider share the ProductApi type. Only the field name tells them
   * apart, so swapping the two compiles and silently changes which instance a consumer gets.
   */
  public Provider<com.dalveren.app.network.http.api.ProductApi> productApiProvider;

  public Provider<com.dalveren.app.network.http.api.ProductApi> productApi2Provider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactFeatureFlags> reactAppDataStoreProvider;

  public Provider<ThemeStore> appThemeProvider;

  public Provider<com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridge> campaignNavBarThemeBridgeProvider;

  public Provider<com.dalveren.app.react.modules.app.data.BizUnreadChatCountBridge> bizUnreadChatCountBridgeProvider;

  public Provider<com.dalveren.app.ui.subaccount.react.module.data.SAChatBadgeBridgeModule> subAccountBridgeProvider;

  public Provider<com.dalveren.app.data.store.NotificationStore> notificationStoreProvider;

  public Provider<com.dalveren.app.data.store.NotiSoundConfigStore> notiSoundConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.NotificationSoundStore> notificationSoundStoreProvider;

  public Provider<com.dalveren.app.ui.home.helper.HomeHelper> homeHelperProvider;

  public Provider<com.dalveren.app.react.modules.app.data.FirstLaunchVariantHandler> reactDataProvider;

  public Provider<com.dalveren.addon.databridge.impl.DataBridgeImpl> dataBridgeImplProvider;

  public Provider<com.dalveren.app.tracking.LoginEventTracker> loginEventTrackerProvider;

  public Provider<com.dalveren.sdk.modules.chat.internal.InternalChatService> chatSdkProvider;

  public Provider<com.dalveren.addon.biometricauth.impl.store.SecurePrefsStore> biometricAuthStoreProvider;

  public Provider<com.dalveren.app.data.store.UserFlagStore> userFlagStoreProvider;

  public Provider<com.dalveren.addon.permissions.impl.PermissionList> permissionListProvider;

  public Provider<com.dalveren.addon.permissions.PermissionProviderHolder> permissionProviderHolderProvider;

  public Provider<com.dalveren.addon.inappupdate.InAppUpdateProviderHolder> inAppUpdateProvider;

  public Provider<com.dalveren.addon.filedownloader.FileDownloaderProviderHolder> fileDownloaderProvider;

  public Provider<com.dalveren.app.network.http.api.LoginNonceApi> loginNonceApiProvider;

  public Provider<com.dalveren.addon.userinfo.UserInfoProviderHolder> addonUserInfoProvider;

  public Provider<com.dalveren.addon.authentication.AuthenticationProviderHolder> authenticationProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore> subAccountInfoStoreProvider;

  public Provider<com.dalveren.addon.biometricauth.BiometricAuthManager> biometricAuthProvider;

  public Provider<AntiRepackManager> antiRepackProvider;

  public Provider<com.dalveren.app.network.request.login.util.LoginSessionChecker> loginUtilProvider;

  public Provider<com.dalveren.app.util.MediaTrackingListener> mediaTrackingListenerProvider;

  public Provider<com.dalveren.app.data.store.UserSettingStore> settingStoreProvider;

  public Provider<com.dalveren.addon.location.LocationCache> locationProvider;

  public Provider<com.dalveren.app.util.LocationDialogChecker> locationDialogCheckerProvider;

  public Provider<com.dalveren.addon.location.LocationActivityHandler> locationActivityHandlerProvider;

  public Provider<com.dalveren.addon.location.LocationDataProvider> locationDataProvider;

  public Provider<com.dalveren.app.network.http.api.ContactApi> contactApiProvider;

  public Provider<com.dalveren.app.domain.interactor.GetFriendInfoInteractor> getFriendInfoInteractorProvider;

  public Provider<com.dalveren.app.domain.interactor.GetContactInteractor> getContactInteractorProvider;

  public Provider<com.dalveren.app.ui.follow.following.FollowingListManager> followingListManagerProvider;

  public Provider<com.dalveren.app.ui.datapoint.sources.DataPointSourceManager> dataPointSourceManagerProvider;

  public Provider<com.dalveren.app.ui.datapoint.DataPointCollector> dataPointCollectorProvider;

  public Provider<com.dalveren.addon.datapoint.DataPointProviderHolder> dataPointProvider;

  public Provider<com.dalveren.addon.modeldownloader.ModelDownloaderProviderHolder> modelDownloaderProvider;

  public Provider<com.dalveren.app.ui.base.ActivityTracker> baseUiProvider;

  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotProvider;

  public Provider<com.dalveren.addon.screenshot.ScreenshotProviderHolder> screenshotHelperProvider;

  public Provider<com.dalveren.addon.imagepicker.ImagePickerProviderHolder> imagePickerProvider;

  public Provider<com.dalveren.addon.mediabrowser.MediaBrowserBase> mediaBrowserProvider;

  public Provider<com.dalveren.addon.contactpicker.ContactPickerManager> contactPickerManagerProvider;

  public Provider<com.dalveren.addon.contactpicker.ContactPickerProviderHolder> contactPickerProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountRoleStore> subAccountRoleStoreProvider;

  public Provider<com.dalveren.app.manager.AppManager2> appManagerProvider;

  public Provider<com.dalveren.addon.databridge.DataBridgeManager> dataBridgeManagerProvider;

  public Provider<com.dalveren.addon.databridge.DataBridgeProviderHolder> dataBridgeProvider;

  public Provider<com.dalveren.app.network.http.api.CustomerSearchApi> customerSearchApiProvider;

  public Provider<com.dalveren.addon.shake.ShakeDetectorConfig> shakeDetectorProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> orderApiProvider;

  public Provider<com.dalveren.addon.progress.ProgressProviderHolder> progressProvider;

  public Provider<com.dalveren.app.data.store.IdListStore2> accountStoreProvider;

  public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;

  public Provider<com.dalveren.app.data.UserDataSyncer> userDataSyncerProvider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi2> userAccountApi2Provider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi> userAccountApiProvider;

  /**
   * Both inputs are required before build(). Setter order does not matter, each setter returns
   * this for chaining, and calling a setter twice keeps only the last value.
   */
  public static final class Builder {
    public UserScope appUserModule;

    public com.dalveren.app.application.ApplicationComponent appComponent;

    public Builder() {
    }

    /**
     * Accepts null without a check. A null module is only caught later, when build() passes it to
     * checkBuilderRequirement.
     */
    public Builder appUserModule(UserScope appUserModule) {
      this.appUserModule = appUserModule;
      return this;
    }

    /**
     * requireNonNull throws NullPointerException right here, so a null component fails at this
     * call rather than at build().
     */
    public Builder appComponent(com.dalveren.app.application.ApplicationComponent appComponent) {
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Both values go through checkBuilderRequirement with their expected class before the
     * component is constructed. For appComponent only a missing setter call can leave it null,
     * because the setter already rejects null.
     */
    public AppUserComponent build() {
      com.dalveren.sz.sellersupport.chat.network.NetworkUtils.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.NetworkUtils.checkBuilderRequirement(appComponent, com.dalveren.app.application.ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent);
    }
  }

  /**
   * Adapts ApplicationComponent.getUserFlagStore() to a Provider; despite the class name, the
   * value is the user flag store. Every get() asks the component again, so whether callers share
   * one instance depends on that method. The raw Provider type makes get() return Object, and
   * callers must cast to the type they expect.
   */
  public static class StoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public StoreProvider(com.dalveren.app.application.ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Object get() {
      // A null from the component becomes a NullPointerException carrying this message on every
      // get(). It is never passed on to the caller.
      return Objects.requireNonNull(applicationComponent.getUserFlagStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies getReactDataHandler() from the application component. Each get() calls the component
   * again, and a null result throws NullPointerException.
   */
  public static class AppDataProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public AppDataProvider(com.dalveren.app.application.ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(applicationComponent.getReactDataHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies getRetrofit() from the application component. A caller casting the Object result must
   * use the type that method returns.
   */
  public static class RetrofitProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public RetrofitProvider(com.dalveren.app.application.ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies getLocationHandler(). Nothing is cached here, so each get() reflects the component's
   * current answer.
   */
  public static class LocationProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public LocationProvider(com.dalveren.app.application.ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(applicationComponent.getLocationHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite the class name, this returns getDeviceStore(), not a session store.
   */
  public static class SessionStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent applicationComponent;

    public SessionStoreProvider(com.dalveren.app.application.ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(applicationComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite the class name, this returns getLoginStore(), not a chat store. Cast the result to the
   * login store type.
   */
  public static class ChatStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ChatStoreProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getContactApi() from the application component. A null result throws
   * NullPointerException with the shared message.
   */
  public static class ApiServiceProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ApiServiceProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getContactApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the component's OkHttpClient itself, not an interceptor. Storing it in a local first
   * changes nothing: the same null rule applies before it is returned.
   */
  public static class NetworkInterceptorProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public NetworkInterceptorProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      OkHttpClient client = appComponent.getOkHttpClient();
      return Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getChatApi() from the application component on each get(), with the same null rule as
   * the other adapters.
   */
  public static class ChatApiProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ChatApiProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getChatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getHomeHelper(). Since get() re-queries the component, any scoping of the helper is
   * decided there.
   */
  public static class HomeHelperProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public HomeHelperProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getDatastoreProvider(). The name matches a DataStoreManager field, but the returned
   * type is whatever that component method declares, so check it before casting.
   */
  public static class DataStoreHelperProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public DataStoreHelperProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getDatastoreProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
