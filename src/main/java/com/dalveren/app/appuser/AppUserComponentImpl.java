package com.dalveren.app.appuser;

import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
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
import com.dalveren.social.instagram.InstagramClient;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import com.dalveren.app.application.AppStateHolder;
import com.dalveren.security.AntiRepackManager;
import java.util.Objects;
import com.dalveren.app.application.ApplicationState;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.SetPdpaInteractor;
import com.beetalklib.network.app.client.NetworkClient;
import com.dalveren.addon.actionsheet.ActionSheetDependencies;
import com.dalveren.addon.authentication.AuthenticationHandler;
import com.dalveren.addon.biometricauth.BiometricAuthHandler;
import com.dalveren.addon.coinanimation.CoinAnimationHandler;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesHandler;
import com.dalveren.addon.digitalsignature.DigitalSignatureHandler;
import com.dalveren.addon.fileloader.FileLoaderHandler;
import com.dalveren.addon.installedchecker.InstalledCheckerHandler;
import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.permissions.PermissionProviderHolder;
import com.dalveren.addon.permissions.impl.PermissionHandlerImpl;
import com.dalveren.app.data.AppDataManager;
import com.dalveren.app.data.UserDataSource;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.AppStateStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlackListStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.FolderStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.LocalCacheStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.ProductUploadStore;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UnrepliedChatCache;
import com.dalveren.app.data.store.UserPreferenceStore;
import com.dalveren.app.data.store.UserSettingStore;
import com.dalveren.app.data.store.bizchat.BizChatConversationStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.domain.data.order.xfactory.OrderXFactory;
import com.dalveren.app.domain.interactor.GetContactInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.NotifyEventInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageInteractor;
import com.dalveren.app.inappupdate.InAppUpdateConfigApi;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.ServerRotationManager;
import com.dalveren.app.network.UnpaidOrderProcessor;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.network.http.api.ContactApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.processors.EventProcessor;
import com.dalveren.app.network.processors.action.ActionContentProcessor;
import com.dalveren.app.network.processors.action.ActionIdListProcessor;
import com.dalveren.app.network.processors.chat.ChatSendResponseProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.FollowRedDotProcessor;
import com.dalveren.app.network.processors.notification.WalletCoinBarProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.app.react.modules.app.data.ReactAppDataStore;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.follow.following.FollowingHelper;
import com.dalveren.app.ui.home.native_home.view.WalletBarModel;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MessagePreviewSyncProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreProcessor;
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore;
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeStore;
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.app.ui.subaccount.data.store.ConvExtIdStore;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountDataStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomHelper;
import com.dalveren.app.ui.subaccount.domain.interactor.LatestConversationSyncInteractor;
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.ConfigHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.LocationDialogChecker;
import com.dalveren.app.util.MediaTrackingListener;
import com.dalveren.app.util.file.ChatMediaUploadFactory;
import com.dalveren.app.web.processor.FollowUserProcessor;
import com.dalveren.friendcommon.external.module.baseinterface.FriendContactStore;
import com.dalveren.sharing.SharingHandler;
import com.dalveren.app.application.AppInfo;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.AppStateManager;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.util.AppEventBus;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import retrofit2.Retrofit;

// Dagger component for the user scope. The constructor creates each provider, stores it in
// its field and links the providers to one another through the user module and the
// application component.
public final class AppUserComponentImpl implements com.dalveren.app.react.dagger2.ReactAppComponent {
  /**
   * The only final field. The nested provider classes below read from an ApplicationComponent
   * instead of holding the objects themselves, so what they return always comes from that
   * component.
   */
  public final com.dalveren.app.application.ApplicationComponent appComponent;

  /**
   * All Provider fields are public and mutable. Each must be assigned before its accessor is first
   * called, or that accessor throws NullPointerException. Whether repeated calls return one
   * instance or new ones depends on the Provider assigned, not on this class.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.SessionStore> sessionStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DataStoreHelper> dataStoreHelper;

  public Provider<com.dalveren.app.data.store.UserPreferenceStore> userPreferenceStoreProvider;
    public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  public Provider<com.dalveren.app.data.store.UserFlagStore> userFlagStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<FollowCounter> followCounterProvider;
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.network.http.api.AccountApi> accountApiProvider;

  public Provider<com.dalveren.app.util.AppHelper> appHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatStore> chatStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatHelper> chatHelperProvider;

  public Provider<com.dalveren.app.data.AppData> appDataProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.ChatInteractor> chatInteractorProvider;

  public Provider<com.dalveren.app.manager.BadgeManager> badgeManagerProvider;

  public Provider<com.dalveren.app.data.store.UserProfileStore> userProfileStoreProvider;

  public Provider<com.dalveren.app.data.store.CartStore> cartStore;

  public Provider<retrofit2.Retrofit> retrofitClient;

  public Provider<com.dalveren.app.util.ConfigManager> configManagerProvider;

  public Provider<com.dalveren.addon.datastore.DataStoreAddon> dataStoreAddonProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendModule> friendCommonProvider;

  public Provider<com.dalveren.app.network.http.api.ProfileApi> profileApiProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<com.dalveren.app.network.http.api.ShopApi> shopApiProvider;
    public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubAccountApi> subAccountApiProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountMemberStore> subAccountMemberStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountCache> subAccountCacheProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore> subAccountInfoStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountRepository> subAccountRepositoryProvider;

  public Provider<com.dalveren.app.data.store.UserCacheStore> userCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.order.OrderStore> orderStoreProvider;

  public Provider<ShopeeApplication> applicationProvider;

  public Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingManager> trackingManagerProvider;

  public Provider<com.dalveren.app.data.store.order.OrderBadgeStore> orderBadgeStoreProvider;

  public Provider<com.dalveren.app.data.store.UserConfigStore> userConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.DealStore> dealStore;

  public Provider<com.dalveren.app.data.store.DataPointStore> dataPointStore;

  public Provider<com.dalveren.app.data.store.RateStore> rateStoreProvider;

  public Provider<SearchKeywordsStore> searchKeywordsStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountPermissionStore> subAccountPermissionStoreProvider;

  public Provider<com.dalveren.app.data.store.UserActionStore> userActionStoreProvider;

  public Provider<com.dalveren.app.data.store.PromotionStore> promotionStoreProvider;

  public Provider<ChatCounter> chatCounterProvider;

  public Provider<com.dalveren.app.data.store.ProductConfigStore> productConfigStoreProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;
    public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

  public Provider<com.dalveren.app.util.product.ProductHelper> productHelperProvider;

  public Provider<com.dalveren.app.data.store.UserFeatureStore> userFeatureStoreProvider;

  public Provider<com.dalveren.app.data.store.UserStatusStore> userStatusStoreProvider;

  public Provider<com.dalveren.app.manager.UserStatusManager> userStatusManagerProvider;
    public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<InstagramClient> instagramClientProvider;

  public Provider<com.dalveren.social.twitter.TwitterClient> twitterClientProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountManager> socialAccountProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccountManager> youtubeAccountProvider;

  public Provider<com.dalveren.app.data.store.MediaStore> mediaStoreProvider;

  public Provider<com.dalveren.app.data.store.ProductStore> productStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackerHelper> trackerHelper;

  public Provider<com.dalveren.app.util.LocaleUtil> localeUtilProvider;

  public Provider<com.dalveren.app.util.AccountHelper> accountHelperProvider;

  public Provider<com.dalveren.app.ui.tracklog.TrackLogManager> trackLogManagerProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> orderApiProvider;

  public Provider<com.dalveren.app.network.http.api.ProductApi> apiClient;

  public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;

  public Provider<com.dalveren.app.network.http.api.SettingApi> settingApiProvider;

  public Provider<com.dalveren.app.network.http.api.FeedApi> feedApiProvider;

  /**
   * Same type as feedApiProvider but built by a different factory and wrapped on its own. The two
   * can hold distinct FeedApi instances, so callers must pick the field by name, not by type.
   */
  public Provider<com.dalveren.app.network.http.api.FeedApi> secondaryFeedApiProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AppDataSource> appDataSourceProvider;

  public Provider<ThemeStore> themeStoreProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ThemeDataSource> themeDataSourceProvider;

  public Provider<com.dalveren.app.react.modules.app.data.BizChatBadgeDataSource> bizChatBadgeDataSourceProvider;

  public Provider<com.dalveren.app.ui.subaccount.react.module.data.SubAccountDataSource> subAccountBridge;

  public Provider<com.dalveren.app.data.store.NotificationStore> notificationStoreProvider;

  public Provider<com.dalveren.app.data.store.GlobalConfigStore> globalConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.UserLocalStore> userLocalStoreProvider;

  public Provider<com.dalveren.app.ui.home.helper.HomeHelper> homeHelperProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DataStoreManager> dataStoreHelperProvider;

  public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;

  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;

  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  public Provider<com.dalveren.app.data.store.StickerStore> stickerStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider> chatBadgeCountProviderProvider;

  public Provider<com.dalveren.app.data.DataManager> dataManagerProvider;

  public Provider<com.dalveren.app.manager.ChatBadgeResyncManager> chatBadgeResyncManagerProvider;

  /**
   * The type is UnrepliedChatCache, not a cart store. Wire by the declared type, not by the field
   * name.
   */
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStoreProvider;

  public Provider<retrofit2.d0> retrofitClientProvider;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<com.dalveren.addon.datastore.DataStore> dataStoreProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.ContactStore2> contactStore2Provider;

  public Provider<com.dalveren.app.network.http.api.GeofenceApi> geofenceApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> subaccountChatApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatConversationStore> chatConversationStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatStore> subAccountMemberStoreProvider_1;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> chatMessageStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper> chatBadgeHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> saConversationStoreProvider;

  public Provider<com.dalveren.app.data.store.SettingsStore> settingsStoreProvider;

  public Provider<AppStateHolder> appStateHolderProvider;
    public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;

  public Provider<com.dalveren.app.tracking.AnalyticsManager> analyticsManagerProvider;

  public Provider<com.dalveren.app.data.store.order.OrderListStore> orderListStoreProvider;

  public Provider<com.dalveren.app.data.store.AccountSettingsStore> accountSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.CustomerCountStore> dealStoreProvider;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> generalSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.RateStore> orderProcessorStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> convInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;

  public Provider<com.dalveren.app.data.store.BlackListStore> blackListStoreProvider;

  public Provider<com.dalveren.app.data.store.ProductUploadStore> productUploadStoreProvider;

  public Provider<com.dalveren.app.util.product.FirstProductProvider> firstProductProvider;

  public Provider<com.dalveren.app.data.store.ConfigCacheStore> configCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.DraftStore> draftStoreProvider;

  public Provider<com.dalveren.app.manager.ChatLivestreamStatusResyncManager> chatLivestreamStatusResyncManagerProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccountManager> youtubeAccountManagerProvider;

  public Provider<com.dalveren.app.data.store.OfferListStore> offerListStoreProvider;

  public Provider<com.dalveren.app.data.store.DeviceStore> productStoreProvider_1;

  public Provider<com.dalveren.app.tracking.TrackingSettings> trackerHelperProvider;

  public Provider<com.dalveren.app.util.LocaleHelper> localeHelperProvider;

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

  public Provider<com.dalveren.app.data.store.NotiSoundConfigStore> notiSoundConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.NotificationSoundStore> notificationSoundStoreProvider;

  public Provider<com.dalveren.app.react.modules.app.data.FirstLaunchVariantHandler> reactDataProvider;

  public Provider<com.dalveren.addon.databridge.impl.DataBridgeImpl> dataBridgeImplProvider;

  public Provider<com.dalveren.app.tracking.LoginEventTracker> loginEventTrackerProvider;

  public Provider<com.dalveren.sdk.modules.chat.internal.InternalChatService> chatSdkProvider;

  public Provider<com.dalveren.addon.biometricauth.impl.store.SecurePrefsStore> biometricAuthStoreProvider;

  public Provider<com.dalveren.addon.permissions.impl.PermissionList> permissionListProvider;

  public Provider<com.dalveren.addon.permissions.PermissionProviderHolder> permissionProviderHolderProvider;

  public Provider<com.dalveren.addon.inappupdate.InAppUpdateProviderHolder> inAppUpdateProvider;

  public Provider<com.dalveren.addon.filedownloader.FileDownloaderProviderHolder> fileDownloaderProvider;

  public Provider<com.dalveren.app.network.http.api.LoginNonceApi> loginNonceApiProvider;

  public Provider<com.dalveren.addon.userinfo.UserInfoProviderHolder> addonUserInfoProvider;

  public Provider<com.dalveren.addon.authentication.AuthenticationProviderHolder> authenticationProvider;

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

  public Provider<com.dalveren.addon.progress.ProgressProviderHolder> progressProvider;

  public Provider<com.dalveren.app.data.store.IdListStore2> accountStoreProvider;

  public Provider<com.dalveren.app.data.UserDataSyncer> userDataSyncerProvider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi2> userAccountApi2Provider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi> userAccountApiProvider;

  public Provider<com.dalveren.app.data.store.UserDataStore> userDataStoreProvider;

  public Provider<com.dalveren.app.data.store.ConversationStore> conversationStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatUserStore> chatUserStoreProvider;

  /**
   * Despite its name, this provider supplies the UnrepliedChatCache that
   * getChatNotificationProcessor passes to ChatNotificationProcessor.
   */
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore_3;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountGroupStore> subAccountGroupStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountBadgeStore> subAccountBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountSettingStore> subAccountSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.ShopOrderStore> shopOrderStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingHelper> trackingHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountConvInfoStore> subAccountConvInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.ContactStore> contactStoreProvider;

  public Provider<com.dalveren.app.data.store.ShopSettingStore> shopSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.NotiConfigStore> notiConfigStoreProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactAppDataStore> reactAppDataStoreProvider_3;

  public Provider<com.dalveren.app.tracking.EventTracker> eventTrackerProvider;

  public Provider<com.dalveren.addon.modeldownloader.ModelDownloader> modelDownloaderProvider_3;

  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotDetectorProvider;

  public Provider<com.dalveren.addon.mediabrowser.MediaBrowser> mediaBrowserProvider_3;

  public Provider<com.dalveren.addon.contactpicker.ContactPicker> contactPickerProvider_3;

  public Provider<com.dalveren.addon.databridge.DataBridge> dataBridgeProvider_3;

  public Provider<com.dalveren.app.data.store.PushStore> pushStoreProvider;

  public Provider<com.dalveren.app.data.UserDataManager> userDataManagerProvider;

  public Provider<com.dalveren.app.network.http.api.LoginApi> loginApiProvider;

  public Provider<com.dalveren.app.data.store.ChatListStore> chatListStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> subAccountChatMessageStoreProvider;

  public Provider<ShopeeApplication> shopeeApplicationProvider;

  public Provider<com.dalveren.app.data.store.CustomerCountStore> customerCountStoreProvider;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> chatStoreProvider_4;

  public Provider<com.dalveren.addon.filedownloader.FileDownloaderHandler> fileDownloaderHandlerProvider;

  public Provider<com.dalveren.addon.userinfo.UserInfoHandler> userInfoHandlerProvider;

  public Provider<com.dalveren.addon.imagepicker.ImagePickerHandler> imagePickerHandlerProvider;

  public Provider<UnrepliedChatCache> unrepliedChatCacheProvider;

  /**
   * getFollowingHelper reads this provider twice, once for the helper and once for its interactor.
   */
  public Provider<FriendContactStore> friendContactStoreProvider;

  public Provider<ChatConversationStore> subAccountStoreProvider_5;

  public Provider<ChatStore> subAccountMemberStoreProvider_5;

  public Provider<SAChatMessageStore> saChatMessageStoreProvider;

  public Provider<AuthenticationHandler> authenticationHandlerProvider;

  public Provider<SubAccountDataStore> subAccountDataStoreProvider;

  public Provider<BiometricAuthHandler> biometricAuthHandlerProvider;

  public Provider<UserSettingStore> userSettingStoreProvider;

  public Provider<LocationCache> locationCacheProvider;
    public Provider<com.dalveren.addon.location.LocationService> locationServiceProvider;

  public Provider<AppDataManager> appDataManagerProvider;
    public Provider<com.dalveren.app.data.store.ActivityStore> activityStoreProvider;
    public Provider<com.dalveren.app.data.store.ActionRequiredStore> actionRequiredStoreProvider;
    public Provider<com.dalveren.app.data.store.ActionRequiredGroupStore> actionRequiredGroupStoreProvider;
    public Provider<com.dalveren.app.data.store.UnreadCountStore> unreadCountStoreProvider;
    public Provider<com.dalveren.app.manager.ChatBadgeManager> chatBadgeManagerProvider;
    public Provider<com.dalveren.app.data.store.FollowStore> followStoreProvider;
    public Provider<com.dalveren.app.data.store.ChatNotificationStore> chatNotificationStoreProvider;
    public Provider<com.dalveren.app.util.NotificationHelper> notificationHelperProvider;
    public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendBaseInterface> friendBaseInterfaceProvider;
    public Provider<com.dalveren.app.data.store.CheckoutIdListStore> checkoutIdListStoreProvider;
    public Provider<com.dalveren.app.tracking.Tracker> trackerProvider;
    public Provider<com.dalveren.app.data.store.RecentSearchStore> recentSearchStoreProvider;
    public Provider<com.dalveren.app.data.store.LoginHistoryStore> loginHistoryStoreProvider;
    public Provider<com.dalveren.app.manager.NotificationCacheManager> notificationCacheManagerProvider;
    public Provider<com.dalveren.app.network.http.api.LiveApi> liveApiProvider;
    public Provider<com.dalveren.addon.inappupdate.InAppUpdateHelper> inAppUpdateHelperProvider;
    public Provider<com.dalveren.addon.filedownloader.FileDownloaderHelper> fileDownloaderHelperProvider;
    public Provider<com.dalveren.addon.location.LocationServiceImpl> locationServiceImplProvider;
    public Provider<com.dalveren.app.network.http.api.ApiService> apiServiceProvider;
    public Provider<com.dalveren.app.ui.follow.following.FollowingManager> followingManagerProvider;

  public Provider<com.dalveren.app.data.store.AccountDataStore> accountDataStoreProvider;

  public Provider<com.dalveren.app.data.store.MessageStore> messageStoreProvider;

  public Provider<com.dalveren.app.network.http.api.UserApi> userApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper> subAccountChatBadgeHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> sAConversationStoreProvider;

  public Provider<com.dalveren.app.data.store.LocalConfigStore> localConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderCountStore> orderCountStoreProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountStore> socialAccountStoreProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccount> youtubeAccountProvider_7;

  public Provider<com.dalveren.app.data.store.UserPrefsStore> userPrefsStoreProvider;

  public Provider<com.dalveren.app.util.AppConfigHelper> appConfigHelperProvider;

  public Provider<com.dalveren.app.network.http.api.SessionApi> sessionApiProvider;

  public Provider<com.dalveren.sdk.modules.chat.internal.ChatSdk> chatSdkProvider_7;

  public Provider<com.dalveren.app.data.store.DeviceInfoStore> deviceInfoStoreProvider;

  public Provider<com.dalveren.addon.datapoint.DataPoint> dataPointProvider_7;

  public Provider<com.dalveren.addon.modeldownloader.ModelDownloader> modelDownloaderProvider_7;

  public Provider<com.dalveren.app.ui.base.ActivityTracker> activityTrackerProvider;

  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore_8;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendModuleInterface> friendModuleInterfaceProvider;

  public Provider<com.dalveren.app.network.http.api.CoinApi> coinApiProvider;

  public Provider<com.dalveren.social.twitter.TwitterAccount> twitterAccountProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountAddon> socialAccountAddonProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> apiClient_8;

  public Provider<com.dalveren.app.network.http.api.CommonApi> commonApiProvider;

  public Provider<com.dalveren.addon.datapoint.DataPointAddon> dataPointAddonProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStatusStore> subAccountStatusStoreProvider;

  public Provider<com.dalveren.addon.progress.ProgressAddon> progressAddonProvider;

  public Provider<com.dalveren.app.data.store.ActionStore> actionStoreProvider;

  public Provider<FollowCounter> provideCounterProvider;

  /**
   * This holds ChatListStore, while chatStoreProvider below holds ChatStore. They are different
   * types and cannot be swapped.
   */
  public Provider<com.dalveren.app.data.store.ChatListStore> chatStoreProvider2;

  public Provider<com.dalveren.app.data.store.CartStore> cartStoreProvider_9;

  public Provider<com.dalveren.app.util.SessionHelper> sessionHelperProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendBaseModule> friendModuleProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SaChatBadgeStore> saChatBadgeStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatIdStore> chatIdStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SaConvInfoStore> saConvInfoStoreProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> otpApiProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactFeatureFlags> reactFeatureFlagsProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AppInfoRepository> appInfoRepositoryProvider;

  public Provider<com.dalveren.app.react.modules.app.data.AppSettingsRepository> appSettingsRepositoryProvider;

  public Provider<com.dalveren.app.ui.subaccount.react.module.data.SubAccountReactData> subAccountReactDataProvider;

  public Provider<com.dalveren.addon.shake.ShakeDetector> shakeDetectorProvider_9;

  public Provider<com.dalveren.addon.progress.ProgressIndicator> progressIndicatorProvider;

  /**
   * Builds only providers; no dependency object is created here. A DoubleCheck-wrapped provider
   * creates its value on the first get() and returns that same instance for the life of this
   * component. Another AppUserComponentImpl builds its own set. A provider that is not wrapped
   * keeps no instance in this component.
   */
  @Override
  public com.facebook.react.ReactInstanceManager reactInstanceManager() {
    return com.dalveren.app.react.ReactApplication.get().reactNativeHost.getReactInstanceManager();
  }

  @Override
  public com.dalveren.app.application.App getApp() {
    return appComponent.getApp();
  }

  @Override
  public com.dalveren.app.data.store.LocalConfigStore getLocalConfigStore() {
    return appComponent.getLocalConfigStore();
  }

  @Override
  public com.dalveren.app.network.http.api.ProfileApi getProfileApi() {
    return appComponent.getProfileApi();
  }

  @Override
  public com.dalveren.app.util.datastore.DataStoreManager getDataStoreManager() {
    return appComponent.getDataStoreManager();
  }

  @Override
  public com.dalveren.app.util.ResourceHelper getResourceHelper() {
    return appComponent.getResourceHelper();
  }

  @Override
  public com.dalveren.app.react.modules.app.data.ReactFeatureFlags getReactFeatureFlags() {
    return appComponent.getReactFeatureFlags();
  }

  @Override
  public com.dalveren.app.data.store.PermissionRequestedStore getPermissionRequestedStore() {
    return appComponent.getPermissionRequestedStore();
  }

  @Override
  public com.dalveren.app.data.store.AppConfigStore getAppConfigStore() {
    return appComponent.getAppConfigStore();
  }

  @Override
  public com.dalveren.app.network.http.api.AccountApi getAccountApi() {
    return appComponent.getAccountApi();
  }

  @Override
  public com.dalveren.app.network.http.api.ItemApi getItemApi() {
    return appComponent.getItemApi();
  }

  @Override
  public com.dalveren.app.data.store.LastDeviceInfoStore getLastDeviceInfoStore() {
    return appComponent.getLastDeviceInfoStore();
  }

  @Override
  public com.dalveren.sharing.ShareManager getShareManager() {
    return appComponent.getShareManager();
  }

  @Override
  public com.dalveren.app.data.store.BaseStore2 getBaseStore2() {
    return appComponent.getBaseStore2();
  }

  @Override
  public com.beetalklib.network.app.client.SocketClient getSocketClient() {
    return appComponent.getSocketClient();
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore getUserLoginStore() {
    return appComponent.getUserLoginStore();
  }

  @Override
  public com.dalveren.app.util.DeviceHelper getDeviceHelper() {
    return appComponent.getDeviceHelper();
  }

  @Override
  public com.dalveren.app.inappupdate.InAppUpdateConfigApi getInAppUpdateConfigApi() {
    return appComponent.getInAppUpdateConfigApi();
  }

  @Override
  public com.dalveren.app.util.DiskSpeedTester getDiskSpeedTester() {
    return appComponent.getDiskSpeedTester();
  }

  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi getMessageShortcutApi() {
    return appComponent.getMessageShortcutApi();
  }

  @Override
  public com.dalveren.arch.network.store.NetworkSwitchStore getNetworkSwitchStore() {
    return appComponent.getNetworkSwitchStore();
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository getProductRepository() {
    return appComponent.getProductRepository();
  }

  @Override
  public com.dalveren.app.data.DataRepository getDataRepository() {
    return appComponent.getDataRepository();
  }

  @Override
  public com.dalveren.app.util.TaskHelper getTaskHelper() {
    return appComponent.getTaskHelper();
  }

  @Override
  public com.dalveren.app.network.http.api.ChatItemApi getChatItemApi() {
    return appComponent.getChatItemApi();
  }

  @Override
  public com.dalveren.app.util.NetworkUtil getNetworkUtil() {
    return appComponent.getNetworkUtil();
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifeCycleManager getLifeCycleManager() {
    return appComponent.getLifeCycleManager();
  }

  @Override
  public com.dalveren.app.util.OrderNavigator getOrderNavigator() {
    return appComponent.getOrderNavigator();
  }

  @Override
  public com.dalveren.addon.screen.ScreenHandler getScreenHandler() {
    return appComponent.getScreenHandler();
  }

  @Override
  public com.dalveren.addon.bitracker.BitrackerHandler getBitrackerHandler() {
    return appComponent.getBitrackerHandler();
  }

  @Override
  public com.dalveren.app.network.http.api.OfferApi getOfferApi() {
    return appComponent.getOfferApi();
  }

  @Override
  public com.dalveren.app.network.http.api.FeedApi getFeedApi() {
    return appComponent.getFeedApi();
  }

  @Override
  public com.dalveren.app.data.store.theme.ThemeStore getThemeStore() {
    return appComponent.getThemeStore();
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfDataHandler getFirebasePerfDataHandler() {
    return appComponent.getFirebasePerfDataHandler();
  }

  @Override
  public com.dalveren.addon.application.ApplicationHandler getApplicationHandler() {
    return appComponent.getApplicationHandler();
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPingScheduler getTcpPingScheduler() {
    return appComponent.getTcpPingScheduler();
  }

  @Override
  public com.dalveren.app.react.modules.app.data.AttributionStore getAttributionStore() {
    return appComponent.getAttributionStore();
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    return appComponent.getInAppUpdateStore();
  }

  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorage getAsyncStorage() {
    return appComponent.getAsyncStorage();
  }

  @Override
  public com.dalveren.addon.statusbar.StatusBarHandler getStatusBarHandler() {
    return appComponent.getStatusBarHandler();
  }

  @Override
  public com.dalveren.addon.file.FileModule getFileHandler() {
    return appComponent.getFileHandler();
  }

  @Override
  public com.dalveren.marketplacecomponents.core.MarketplaceComponent getMarketplaceComponent() {
    return appComponent.getMarketplaceComponent();
  }

  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareModule() {
    return appComponent.getShareModule();
  }

  @Override
  public com.dalveren.app.network.http.api.ContactApi getContactApi() {
    return appComponent.getContactApi();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountChatApi() {
    return appComponent.getSubaccountChatApi();
  }

  @Override
  public com.dalveren.app.data.store.UserCacheStore getUserCacheStore() {
    return appComponent.getUserCacheStore();
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoCollector getDeviceInfoCollector() {
    return appComponent.getDeviceInfoCollector();
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getTokenStateStore() {
    return appComponent.getTokenStateStore();
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorHandler getLayoutInspectorHandler() {
    return appComponent.getLayoutInspectorHandler();
  }

  @Override
  public AppEnvironment getAppEnvironment() {
    return appComponent.getAppEnvironment();
  }

  @Override
  public com.dalveren.app.data.store.FeatureStore getFeatureStore() {
    return appComponent.getFeatureStore();
  }

  @Override
  public com.dalveren.addon.zenbedex.ZenbedexLinkAddon getZenbedexLinkAddon() {
    return appComponent.getZenbedexLinkAddon();
  }

  @Override
  public com.dalveren.app.data.store.AccountStore getAccountStore() {
    return appComponent.getAccountStore();
  }

  @Override
  public com.dalveren.app.network.http.api.ConfigApi getConfigApi() {
    return appComponent.getConfigApi();
  }

  @Override
  public com.dalveren.app.util.AppInfoUtil getAppInfoUtil() {
    return appComponent.getAppInfoUtil();
  }

  @Override
  public com.dalveren.app.data.store.NotificationStore getNotificationStore() {
    return appComponent.getNotificationStore();
  }

  @Override
  public com.dalveren.app.data.store.UserSettingStore getUserSettingStore() {
    return appComponent.getUserSettingStore();
  }

  @Override
  public com.dalveren.app.network.http.api.HttpApi getHttpApi() {
    return appComponent.getHttpApi();
  }

  @Override
  public com.dalveren.sharing.SharingManager getSharingManager() {
    return appComponent.getSharingManager();
  }

  @Override
  public com.beetalklib.network.app.client.BeetalkClient getBeetalkClient() {
    return appComponent.getBeetalkClient();
  }

  @Override
  public com.dalveren.app.util.DeviceUtil getDeviceUtil() {
    return appComponent.getDeviceUtil();
  }

  @Override
  public com.dalveren.app.inappupdate.ConfigurationApi getConfigurationApi() {
    return appComponent.getConfigurationApi();
  }

  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi getMessageShortcut() {
    return appComponent.getMessageShortcut();
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository getChatProduct() {
    return appComponent.getChatProduct();
  }

  @Override
  public com.dalveren.app.data.DataHolder getDataHolder() {
    return appComponent.getDataHolder();
  }

  @Override
  public com.dalveren.app.util.TimeUtil getTimeUtil() {
    return appComponent.getTimeUtil();
  }

  @Override
  public com.dalveren.app.util.UiHandler getUiHandler() {
    return appComponent.getUiHandler();
  }

  @Override
  public com.dalveren.addon.notify.bridge.NotifyModuleHolder getNotifyHandler() {
    return appComponent.getNotifyHandler();
  }

  @Override
  public com.dalveren.app.network.http.api.ChatApi getChatApi() {
    return appComponent.getChatApi();
  }

  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareHandler() {
    return appComponent.getShareHandler();
  }

  @Override
  public com.dalveren.app.network.tracking.TrackingClient getTrackingClient() {
    return appComponent.getTrackingClient();
  }

  @Override
  public com.dalveren.app.data.store.DataStore getDataStore() {
    return appComponent.getDataStore();
  }

  @Override
  public com.dalveren.app.network.http.api.UserApi getUserApi() {
    return appComponent.getUserApi();
  }

  @Override
  public com.ixtefen.sticker.StickerManager getStickerManager() {
    return appComponent.getStickerManager();
  }

  public AppUserComponentImpl(final UserScope userScopeParam,
      final ApplicationComponent appComponentParam, final AppUserDependencies appUserDepsParam) {
    // Assigned first because the providers built below from appComponentParam depend on the same
    // application component. Later code reads the parameter, not this field.
    this.appComponent = appComponentParam;
    // Many factories below take userInfoProvider, so it has to be assigned before them. A factory
    // captures the field's value when it is constructed, so passing a field that is not yet
    // assigned would hand the factory null.
    this.userInfoProvider =
        DoubleCheck.provider(new UserScope_ProvideUserInfoFactory(userScopeParam));
    this.sessionStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideSessionStoreFactory(userScopeParam));
    // Not wrapped, so this component caches no DataStoreHelper; any caching happens on the
    // application side. It is set before the many user-scope stores that take it.
    this.dataStoreHelper = new DataStoreHelperProvider(appComponentParam);
    this.userPreferenceStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserPreferenceStoreFactory(userScopeParam, dataStoreHelper));
    this.actionRequiredCounterProvider =
        DoubleCheck.provider(new UserScope_ProvideActionRequiredCounterFactory(userScopeParam));
    this.userFlagStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserFlagStoreFactory(userScopeParam, dataStoreHelper));
    this.activityCounterProvider =
        DoubleCheck.provider(new UserScope_ProvideActivityCounterFactory(userScopeParam));
    this.followCounterProvider =
        DoubleCheck.provider(new UserScope_ProvideFollowCounterFactory(userScopeParam));
    this.chatBadgeStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideChatBadgeStoreFactory(
                userScopeParam, userInfoProvider, dataStoreHelper));
    // Providers built from appComponentParam are never wrapped in DoubleCheck here. Whether they
    // return one shared instance depends on the application component, not on this class.
    this.accountApiProvider = new AccountApiProvider(appComponentParam);
    this.appHelperProvider = new AppHelperProvider(appComponentParam);
    this.chatStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideChatStoreFactory(userScopeParam));
    // Unscoped, so this component does not cache a ChatHelper. The three providers it receives are
    // scoped, so every ChatHelper built from them shares the same badge store, chat store and
    // UserInfo.
    this.chatHelperProvider =
        new com.dalveren.app.domain.interactor.chat.helper.ChatHelper_Factory(
            chatBadgeStoreProvider, chatStoreProvider, userInfoProvider);
    this.appDataProvider = new AppDataProvider(appComponentParam);
    // Also unscoped, and it depends on the unscoped chatHelperProvider. Each object built through
    // it gets its ChatHelper via that provider rather than from a cache here.
    this.chatInteractorProvider =
        new com.dalveren.app.domain.interactor.chat.ChatInteractor_Factory(
            chatHelperProvider, userInfoProvider, appDataProvider, appHelperProvider);
    // BadgeCountStore_Factory.INSTANCE is passed unwrapped, both here and to
    // FriendStatusInteractor further down. This component therefore caches no BadgeCountStore that
    // the two would share. Wrapping it once and passing that provider to both would make them
    // share one.
    this.badgeManagerProvider =
        DoubleCheck.provider(
            new com.dalveren.app.manager.BadgeManager_Factory(
                userInfoProvider,
                accountApiProvider,
                chatBadgeStoreProvider,
                com.dalveren.app.data.store.BadgeCountStore_Factory.INSTANCE,
                appHelperProvider,
                chatInteractorProvider));
    this.userProfileStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserProfileStoreFactory(userScopeParam, dataStoreHelper));
    // The factory singleton INSTANCE itself is left unwrapped; only this component's reference to
    // it is wrapped. Any other component that wraps INSTANCE still gets its own CartStore.
    Provider<com.dalveren.app.data.store.CartStore> dataStoreProvider =
        com.dalveren.app.data.store.CartStore_Factory.INSTANCE;

    // The guard keeps an already wrapped provider from being wrapped a second time.
    // userAddressStoreProvider below wraps INSTANCE directly and gets the same
    // one-instance-per-component result.
    if (!(dataStoreProvider instanceof DoubleCheck)) {
      dataStoreProvider = DoubleCheck.provider(dataStoreProvider);
    }

    // From here on, cartStore.get() returns a single CartStore for this component.
    this.cartStore = dataStoreProvider;
    // One Retrofit provider feeds every Api factory below, including the two FeedApi providers.
    // Replacing it changes the client for all of them at once.
    this.retrofitClient = new RetrofitProvider(appComponentParam);
    this.configManagerProvider =
        DoubleCheck.provider(
            new UserScope_ProvideConfigManagerFactory(
                userScopeParam, retrofitClient, userInfoProvider, appHelperProvider));
    this.dataStoreAddonProvider =
        DoubleCheck.provider(new UserScope_ProvideDataStoreAddonFactory(userScopeParam));
    this.friendCommonProvider =
        DoubleCheck.provider(
            new UserScope_ProvideFriendModuleFactory(userScopeParam, dataStoreHelper));
    // The Api factories below take retrofitClient, so each must come after the assignment above.
    this.profileApiProvider =
        DoubleCheck.provider(new UserScope_ProvideProfileApiFactory(userScopeParam, retrofitClient));
    this.meCounterProvider =
        DoubleCheck.provider(new UserScope_ProvideMeCounterFactory(userScopeParam));
    this.shopApiProvider =
        DoubleCheck.provider(new UserScope_ProvideShopApiFactory(userScopeParam, retrofitClient));
    this.bizChatBadgeStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideBizChatBadgeStoreFactory(userScopeParam, dataStoreHelper));
    this.subAccountApiProvider = new SubAccountApiProvider(appComponentParam);
    // The sub-account member, store, cache and info-store providers must all be assigned before
    // subAccountRepositoryProvider, which receives all of them.
    this.subAccountStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideSubAccountStoreFactory(userScopeParam));
    this.subAccountMemberStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideSubAccountMemberStoreFactory(userScopeParam));
    this.subAccountCacheProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSubAccountCacheFactory(userScopeParam,
                com.dalveren.app.ui.subaccount.data.store.SubAccountLocalSource_Factory.INSTANCE,
                com.dalveren.app.ui.subaccount.data.store.SubAccountRemoteSource_Factory.INSTANCE));
    this.subAccountInfoStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSubAccountInfoStoreFactory(
                userScopeParam, subAccountApiProvider, appHelperProvider));
    this.subAccountRepositoryProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSubAccountRepositoryFactory(userScopeParam,
                subAccountApiProvider,
                appHelperProvider,
                subAccountStoreProvider,
                subAccountMemberStoreProvider,
                subAccountCacheProvider,
                subAccountInfoStoreProvider));
    this.userCacheStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserCacheStoreFactory(userScopeParam, dataStoreHelper));
    this.orderStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideOrderStoreFactory(userScopeParam, dataStoreHelper));
    // This and deviceStoreProvider are used by the tracking, Twitter, YouTube, permission, wallet
    // and data-bridge factories, so they are assigned ahead of those.
    this.applicationProvider = new ShopeeApplicationProvider(appComponentParam);
    this.deviceStoreProvider = new DeviceStoreProvider(appComponentParam);
    this.trackingManagerProvider =
        DoubleCheck.provider(
            new UserScope_ProvideTrackingManagerFactory(
                userScopeParam, applicationProvider, deviceStoreProvider));
    this.orderBadgeStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideOrderBadgeStoreFactory(userScopeParam, dataStoreHelper));
    this.userConfigStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserConfigStoreFactory(userScopeParam, dataStoreHelper));
    this.dealStore =
        DoubleCheck.provider(new UserScope_ProvideDealStoreFactory(userScopeParam, dataStoreHelper));
    this.dataPointStore =
        DoubleCheck.provider(
            new UserScope_ProvideDataPointStoreFactory(userScopeParam, dataStoreHelper));
    this.rateStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideRateStoreFactory(userScopeParam, dataStoreHelper));
    this.searchKeywordsStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSearchKeywordsStoreFactory(userScopeParam, dataStoreHelper));
    this.subAccountPermissionStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSubAccountPermissionStoreFactory(
                userScopeParam, subAccountApiProvider, appHelperProvider));
    this.userActionStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserActionStoreFactory(userScopeParam, dataStoreHelper));
    this.promotionStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvidePromotionStoreFactory(userScopeParam, dataStoreHelper));
    this.chatCounterProvider =
        DoubleCheck.provider(new UserScope_ProvideChatCounterFactory(userScopeParam));
    this.productConfigStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideProductConfigStoreFactory(userScopeParam, dataStoreHelper));
    // Shared by the job config stores, the tracker helper, FeatureConfig, UserDataRepository and
    // the data bridge. All of those must follow this line.
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appComponentParam);
    this.reactJobConfigStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideReactJobConfigStoreFactory(
                userScopeParam, settingConfigStoreProvider));
    this.dataPointJobConfigStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideDataPointJobConfigStoreFactory(
                userScopeParam, settingConfigStoreProvider));
    this.productHelperProvider =
        DoubleCheck.provider(
            new UserScope_ProvideProductHelperFactory(userScopeParam, productConfigStoreProvider));
    this.userFeatureStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserFeatureStoreFactory(userScopeParam, dataStoreHelper));
    this.userStatusStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserStatusStoreFactory(userScopeParam, userInfoProvider));
    this.userStatusManagerProvider =
        DoubleCheck.provider(
            new com.dalveren.app.manager.UserStatusManager_Factory(
                userInfoProvider, accountApiProvider, userStatusStoreProvider, appHelperProvider));
    this.okHttpClientProvider = new OkHttpClientProvider(appComponentParam);
    this.instagramClientProvider =
        DoubleCheck.provider(
            new UserScope_ProvideInstagramClientFactory(
                userScopeParam, okHttpClientProvider, userInfoProvider));
    this.twitterClientProvider =
        DoubleCheck.provider(
            new UserScope_ProvideTwitterClientFactory(
                userScopeParam, applicationProvider, retrofitClient));
    // Must stay ahead of youtubeAccountProvider, which takes socialAccountProvider. Because it is
    // wrapped, the YouTube manager and any direct caller see the same SocialAccountManager.
    this.socialAccountProvider = DoubleCheck.provider(
        new UserScope_ProvideSocialAccountManagerFactory(
            userScopeParam, appHelperProvider, retrofitClient));
    this.youtubeAccountProvider =
        DoubleCheck.provider(
            new UserScope_ProvideYoutubeAccountManagerFactory(
                userScopeParam, applicationProvider, socialAccountProvider));
    this.mediaStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideMediaStoreFactory(userScopeParam));
    this.productStoreProvider = new ProductStoreProvider(appComponentParam);
    this.trackerHelper = DoubleCheck.provider(
        new UserScope_ProvideTrackerHelperFactory(
            userScopeParam, settingConfigStoreProvider, productStoreProvider));
    this.localeUtilProvider =
        DoubleCheck.provider(
            new UserScope_ProvideLocaleUtilFactory(userScopeParam, retrofitClient, userInfoProvider));
    this.accountHelperProvider =
        DoubleCheck.provider(
            new UserScope_ProvideAccountHelperFactory(
                userScopeParam, retrofitClient, userInfoProvider));
    this.trackLogManagerProvider =
        DoubleCheck.provider(new UserScope_ProvideTrackLogManagerFactory(userScopeParam));
    this.orderApiProvider =
        DoubleCheck.provider(new UserScope_ProvideOrderApiFactory(userScopeParam, retrofitClient));
    this.apiClient =
        DoubleCheck.provider(new UserScope_ProvideProductApiFactory(userScopeParam, retrofitClient));
    this.notificationApiProvider =
        DoubleCheck.provider(
            new UserScope_ProvideNotificationApiFactory(userScopeParam, retrofitClient));
    this.settingApiProvider =
        DoubleCheck.provider(new UserScope_ProvideSettingApiFactory(userScopeParam, retrofitClient));
    this.feedApiProvider =
        DoubleCheck.provider(new UserScope_ProvideFeedApiFactory(userScopeParam, retrofitClient));
    // A separate DoubleCheck, so this provider's FeedApi is independent of feedApiProvider's
    // instance even though both use retrofitClient.
    this.secondaryFeedApiProvider =
        DoubleCheck.provider(
            new UserScope_ProvideSecondaryFeedApiFactory(userScopeParam, retrofitClient));
    this.appDataSourceProvider = new AppDataSourceProvider(appComponentParam);
    this.themeStoreProvider = new ThemeStoreProvider(appComponentParam);
    // Unscoped, so this component keeps no ThemeDataSource. The data bridge below receives this
    // provider, not an instance.
    this.themeDataSourceProvider = new com.dalveren.app.react.modules.app.data.ThemeDataSource_Factory(
        themeStoreProvider, appHelperProvider);
    this.bizChatBadgeDataSourceProvider =
        new com.dalveren.app.react.modules.app.data.BizChatBadgeDataSource_Factory(
            bizChatBadgeStoreProvider);
    // Unscoped wrapper over the scoped subAccountInfoStoreProvider. Every SubAccountDataSource
    // built from it shares that one info store.
    this.subAccountBridge =
        new com.dalveren.app.ui.subaccount.react.module.data.SubAccountDataSource_Factory(
            subAccountInfoStoreProvider);
    this.notificationStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideNotificationStoreFactory(userScopeParam, dataStoreHelper));
    this.globalConfigStoreProvider = new GlobalConfigStoreProvider(appComponentParam);
    this.userLocalStoreProvider =
        DoubleCheck.provider(
            new UserScope_ProvideUserLocalStoreFactory(userScopeParam, dataStoreHelper));
    this.homeHelperProvider = new HomeHelperProvider(appComponentParam);
    // Must be assigned before dataBridgeProvider, which takes it as its last argument.
    this.homeDataSourceProvider =
        new com.dalveren.app.react.modules.app.data.HomeDataSource_Factory(
            homeHelperProvider, deviceStoreProvider);
    // Takes twenty inputs, so every field passed here must be assigned above this line.
    // UserBadgeStore_Factory.INSTANCE and DeviceInfoDataSource_Factory.INSTANCE are passed
    // unwrapped, so this component caches no instance of either.
    this.dataBridgeProvider = DoubleCheck.provider(
        new UserScope_ProvideDataBridgeFactory(
            userScopeParam,
            deviceStoreProvider,
            com.dalveren.app.data.store.UserBadgeStore_Factory.INSTANCE,
            chatBadgeStoreProvider,
            sessionStoreProvider,
            settingConfigStoreProvider,
            configManagerProvider,
            appDataSourceProvider,
            localeUtilProvider,
            themeDataSourceProvider,
            orderBadgeStoreProvider,
            actionRequiredCounterProvider,
            activityCounterProvider,
            accountHelperProvider,
            bizChatBadgeDataSourceProvider,
            subAccountBridge,
            notificationStoreProvider,
            globalConfigStoreProvider,
            userLocalStoreProvider,
            com.dalveren.app.react.modules.app.data.DeviceInfoDataSource_Factory.INSTANCE,
            homeDataSourceProvider));
    // Shares the scoped TrackingManager with every other user of trackingManagerProvider.
    this.trackingSessionProvider = DoubleCheck.provider(
        new UserScope_ProvideTrackingSessionFactory(
            userScopeParam, deviceStoreProvider, trackingManagerProvider));
    this.authStateProvider =
        DoubleCheck.provider(new UserScope_ProvideAuthStateFactory(userScopeParam));
    this.biometricAuthStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideBiometricAuthStoreFactory(userScopeParam));
    this.lifecycleManagerProvider = new LifecycleManagerProvider(appComponentParam);
    this.permissionConfigProvider = new PermissionConfigProvider(appComponentParam);
    // Scoped, and shared by permissionHandlerProvider and imageUploadHandlerProvider, which are
    // both built from this provider.
    this.permissionManagerProvider = DoubleCheck.provider(
        new UserScope_ProvidePermissionManagerFactory(
            userScopeParam, deviceStoreProvider, lifecycleManagerProvider,
            permissionConfigProvider));
    this.mediaPickerProvider =
        DoubleCheck.provider(new UserScope_ProvideMediaPickerFactory(userScopeParam));
    this.permissionHandlerProvider = DoubleCheck.provider(
        new UserScope_ProvidePermissionHandlerFactory(userScopeParam, permissionManagerProvider));
    this.walletApiProvider =
        DoubleCheck.provider(new UserScope_ProvideWalletApiFactory(userScopeParam, retrofitClient));
    this.walletManagerProvider = DoubleCheck.provider(
        new UserScope_ProvideWalletManagerFactory(
            userScopeParam, deviceStoreProvider, walletApiProvider));
    this.webBridgeProvider =
        DoubleCheck.provider(new UserScope_ProvideWebBridgeFactory(userScopeParam));
    this.shareHelperProvider =
        DoubleCheck.provider(new UserScope_ProvideShareHelperFactory(userScopeParam));
    this.biometricAuthManagerProvider = DoubleCheck.provider(
        new UserScope_ProvideBiometricAuthManagerFactory(
            userScopeParam, biometricAuthStoreProvider));
    this.deepLinkStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideDeepLinkStoreFactory(userScopeParam));
    this.deepLinkHandlerProvider = DoubleCheck.provider(
        new UserScope_ProvideDeepLinkHandlerFactory(
            userScopeParam, deepLinkStoreProvider, configManagerProvider));
    this.locationHelperProvider =
        DoubleCheck.provider(new UserScope_ProvideLocationHelperFactory(userScopeParam));
    // DoubleCheck.provider creates a new wrapper and leaves INSTANCE itself unchanged. This
    // component gets one UserAddressStore.
    this.userAddressStoreProvider =
        DoubleCheck.provider(com.dalveren.app.data.store.UserAddressStore_Factory.INSTANCE);
    this.networkMonitorProvider = new NetworkMonitorProvider(appComponentParam);
    // Unscoped, so this component keeps no FeatureConfig. uploadManagerProvider receives this
    // provider.
    this.featureConfigProvider =
        new com.dalveren.app.util.FeatureConfig_Factory(settingConfigStoreProvider);
    this.uploadManagerProvider = DoubleCheck.provider(
        new UserScope_ProvideUploadManagerFactory(
            userScopeParam, networkMonitorProvider, featureConfigProvider));
    this.imageUploadHandlerProvider = DoubleCheck.provider(
        new UserScope_ProvideImageUploadHandlerFactory(
            userScopeParam, permissionManagerProvider, uploadManagerProvider));
    this.friendRepositoryProvider = new FriendRepositoryProvider(appComponentParam);
    // Start of an unscoped chain: friend status, friend list, following, the following data source
    // and the collector. Only dataPointManagerProvider at the end is scoped, so none of the
    // intermediate objects is cached here. Each link must be assigned before the next one that
    // takes it.
    this.friendStatusInteractorProvider =
        new com.dalveren.app.domain.interactor.FriendStatusInteractor_Factory(
            appHelperProvider,
            configManagerProvider,
            com.dalveren.app.data.store.BadgeCountStore_Factory.INSTANCE);
    this.friendListInteractorProvider =
        new com.dalveren.app.domain.interactor.FriendListInteractor_Factory(
            appHelperProvider,
            friendRepositoryProvider,
            com.dalveren.app.data.store.FriendStore_Factory.INSTANCE,
            friendCommonProvider,
            friendStatusInteractorProvider);
    this.followingInteractorProvider =
        new com.dalveren.app.ui.follow.following.FollowingInteractor_Factory(
            appHelperProvider,
            productStoreProvider,
            deviceStoreProvider,
            friendCommonProvider,
            friendListInteractorProvider);
    this.followingDataSourceProvider =
        new com.dalveren.app.ui.datapoint.sources.FollowingDataSource_Factory(
            followingInteractorProvider);
    this.dataPointCollectorProvider =
        new com.dalveren.app.ui.datapoint.DataPointCollector_Factory(followingDataSourceProvider);
    this.dataPointManagerProvider = DoubleCheck.provider(
        new UserScope_ProvideDataPointManagerFactory(userScopeParam, dataPointCollectorProvider));
    this.navigationHelperProvider =
        DoubleCheck.provider(new UserScope_ProvideNavigationHelperFactory(userScopeParam));
    this.activityStackProvider = new ActivityStackProvider(appComponentParam);
    this.popupManagerProvider = DoubleCheck.provider(
        new UserScope_ProvidePopupManagerFactory(userScopeParam, activityStackProvider));
    this.popupHandlerProvider = DoubleCheck.provider(
        new UserScope_ProvidePopupHandlerFactory(
            userScopeParam, popupManagerProvider, activityStackProvider));
    this.historyStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideHistoryStoreFactory(userScopeParam));
    this.draftStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideDraftStoreFactory(userScopeParam));
    this.friendServiceProvider = DoubleCheck.provider(
        new UserScope_ProvideFriendServiceFactory(userScopeParam, friendCommonProvider));
    this.contactSyncManagerProvider = DoubleCheck.provider(
        new UserScope_ProvideContactSyncManagerFactory(userScopeParam, friendServiceProvider));
    this.screenshotHelperProvider =
        DoubleCheck.provider(new UserScope_ProvideScreenshotHelperFactory(userScopeParam));
    this.reactInstanceProvider = new ReactInstanceProvider(appComponentParam);
    // Must follow dataBridgeProvider, and dataBridgeModuleProvider must follow this. Each step
    // captures the provider assigned just before it.
    this.dataBridgeHandlerProvider = DoubleCheck.provider(
        new UserScope_ProvideDataBridgeHandlerFactory(
            userScopeParam, dataBridgeProvider, reactInstanceProvider));
    this.dataBridgeModuleProvider = DoubleCheck.provider(
        new UserScope_ProvideDataBridgeModuleFactory(userScopeParam, dataBridgeHandlerProvider));
    this.voucherApiProvider =
        DoubleCheck.provider(new UserScope_ProvideVoucherApiFactory(userScopeParam, retrofitClient));
    this.videoStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideVideoStoreFactory(userScopeParam));
    this.coinApiProvider =
        DoubleCheck.provider(new UserScope_ProvideCoinApiFactory(userScopeParam, retrofitClient));
    this.reminderStoreProvider =
        DoubleCheck.provider(new UserScope_ProvideReminderStoreFactory(userScopeParam));
    this.liveStreamHelperProvider =
        DoubleCheck.provider(new UserScope_ProvideLiveStreamHelperFactory(userScopeParam));
    this.addressApiProvider =
        DoubleCheck.provider(new UserScope_ProvideAddressApiFactory(userScopeParam, retrofitClient));
    // UserDataCache_Factory.INSTANCE is passed unwrapped. Because the repository itself is scoped,
    // the cache is requested only when this component builds its one UserDataRepository.
    this.userDataRepositoryProvider = DoubleCheck.provider(
        new com.dalveren.app.data.UserDataRepository_Factory(
            com.dalveren.app.data.store.UserDataCache_Factory.INSTANCE,
            settingConfigStoreProvider,
            userInfoProvider,
            accountApiProvider));
    this.kycApiProvider =
        DoubleCheck.provider(new UserScope_ProvideKycApiFactory(userScopeParam, retrofitClient));
    this.reportApiProvider =
        DoubleCheck.provider(new UserScope_ProvideReportApiFactory(userScopeParam, retrofitClient));
  }

  /**
   * Returns a new Builder each time, so separate callers never share builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Getters backed by a Provider field return whatever that Provider yields. Whether repeated
   * calls share one instance is decided by the Provider, not by this class.
   */
  @Override
  public com.dalveren.addon.modeldownloader.ModelDownloader getModelDownloader() {
    return modelDownloaderProvider_3.get();
  }

  /**
   * Builds a new Dependencies on every call. UnpaidOrderStore and OrderIdStore are new instances
   * each time, while ShopOrderStore comes from its provider.
   */
  @Override
  public com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Dependencies getOrderProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    // A null event bus aborts here, before any store is created or the ShopOrderStore provider is
    // touched.
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.UnpaidOrderStore unpaidOrderStore = new com.dalveren.app.data.store.UnpaidOrderStore();
    com.dalveren.app.data.store.ShopOrderStore shopOrderStore = shopOrderStoreProvider.get();
    com.dalveren.app.data.store.order.OrderIdStore orderIdStore = new com.dalveren.app.data.store.order.OrderIdStore();
    return new com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Dependencies(eventBus, unpaidOrderStore, shopOrderStore, orderIdStore);
  }

  @Override
  public com.dalveren.app.network.processors.login.RegisterErrorProcessor.Dependencies getLoginProcessor() {
    com.dalveren.app.data.store.DeviceStore deviceStore = appComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.login.RegisterErrorProcessor.Dependencies(deviceStore);
  }

  /**
   * Pass-through getters like this one turn a null from appComponent into an immediate
   * NullPointerException. The message names the broken non-null contract.
   */
  @Override
  public com.dalveren.app.data.store.DebugPrefStore getDebugPrefStore() {
    com.dalveren.app.data.store.DebugPrefStore debugPrefStore = appComponent.getDebugPrefStore();
    Objects.requireNonNull(debugPrefStore, "Cannot return null from a non-@Nullable component method");
    return debugPrefStore;
  }

  @Override
  public com.dalveren.app.util.ABTestingConfigCache getAbTestingConfigCache() {
    return abTestingConfigCacheProvider.get();
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies getReactProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.react.processor.ReactEventProcessor.Dependencies(eventBus);
  }

  @Override
  public com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Dependencies getNotificationProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The user info comes from the provider. The ItemStore is a new instance per call and is not
    // shared with getItemUpdateDependencies.
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.ItemStore itemStore = new com.dalveren.app.data.store.ItemStore();
    return new com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Dependencies(eventBus, info, itemStore);
  }

  /**
   * Builds a new CertificatePinningConfig on every call. The OkHttpClient, setting store and
   * network client are each null-checked. The feature toggle manager is passed exactly as its
   * provider returns it.
   */
  @Override
  public com.dalveren.app.ui.webview.CertificatePinningConfig getWebViewHelper() {
    Object companion = com.dalveren.app.ui.webview.CertificatePinningConfig.Companion;
    OkHttpClient client = appComponent.getOkHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent.getSettingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    com.dalveren.arch.network.NetworkClient networkClient = appComponent.getNetworkClient();
    Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.webview.CertificatePinningConfig(client, store, featureToggleManager, networkClient);
  }

  @Override
  public ChatCounter getChatCounter() {
    return chatCounterProvider.get();
  }

  @Override
  public ApplicationState getApplicationState() {
    ApplicationState applicationState = appComponent.getApplicationState();
    Objects.requireNonNull(applicationState, "Cannot return null from a non-@Nullable component method");
    return applicationState;
  }

  @Override
  public DataPointJobConfigStore getDataPointJobConfigStore() {
    return dataPointJobConfigStoreProvider.get();
  }

  /**
   * Each call returns a new BizChatStore. Two callers never receive the same instance from this
   * method.
   */
  @Override
  public com.dalveren.app.data.store.bizchat.BizChatStore getBizChatStore() {
    return new com.dalveren.app.data.store.bizchat.BizChatStore();
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor getChatNotificationProcessor() {
    // The cache is taken from its provider before the event bus check. So this provider runs even
    // when the bus turns out to be null and the call throws.
    com.dalveren.app.data.store.UnrepliedChatCache unrepliedChatCache = cartStore_3.get();
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor(unrepliedChatCache, eventBus, featureToggleManager);
  }

  @Override
  public com.dalveren.addon.filepreview.FilePreviewHandler getFilePreviewHandler() {
    com.dalveren.addon.filepreview.FilePreviewHandler filePreviewHandler = appComponent.getFilePreviewHandler();
    Objects.requireNonNull(filePreviewHandler, "Cannot return null from a non-@Nullable component method");
    return filePreviewHandler;
  }

  @Override
  public com.dalveren.app.web.processor.NewCheckoutProcessor.NewCheckoutDeps getWebProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.OrderNotiStore orderNotiStore = new com.dalveren.app.data.store.OrderNotiStore();
    return new com.dalveren.app.web.processor.NewCheckoutProcessor.NewCheckoutDeps(eventBus, orderNotiStore);
  }

  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberBase getPhoneNumberHandler() {
    com.dalveren.addon.phonenumber.PhoneNumberBase phoneNumberHandler = appComponent.getPhoneNumberHandler();
    Objects.requireNonNull(phoneNumberHandler, "Cannot return null from a non-@Nullable component method");
    return phoneNumberHandler;
  }

  @Override
  public UserInfo getUserInfo() {
    return userInfoProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.ActivityCountProcessor.Dependencies getActivityCountDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // Both counters come from providers. The stores below are all new instances for this
    // Dependencies object only.
    ActivityCounter counter = activityCounterProvider.get();
    ActionRequiredCounter counter1 = actionRequiredCounterProvider.get();
    // Two separate ActivityItemStore instances are created and passed by position. They share a
    // type, so swapping them in the constructor call below would still compile but hand each slot
    // the other's store.
    com.dalveren.app.data.store.ActivityItemStore activityItemStore = new com.dalveren.app.data.store.ActivityItemStore();
    com.dalveren.app.data.store.ActivityItemStore activityItemStore1 = new com.dalveren.app.data.store.ActivityItemStore();
    com.dalveren.app.data.store.ActionRequiredStore actionRequiredStore = new com.dalveren.app.data.store.ActionRequiredStore();
    return new com.dalveren.app.network.processors.ActivityCountProcessor.Dependencies(eventBus, counter, counter1, activityItemStore, activityItemStore1, actionRequiredStore);
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.Dependencies getOrderListDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.order.OrderIdStore orderIdStore = new com.dalveren.app.data.store.order.OrderIdStore();
    com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore = new com.dalveren.app.data.store.order.OrderDetailStore();
    com.dalveren.app.data.store.order.OrderListStore orderListStore = orderListStoreProvider.get();
    return new com.dalveren.app.network.processors.order.OrderListProcessor.Dependencies(eventBus, orderIdStore, orderDetailStore, orderListStore);
  }

  @Override
  public com.dalveren.app.data.store.ConversationStore getConversationStore() {
    return conversationStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore getBottomTabBarStore() {
    com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore bottomTabBarStore = appComponent.getBottomTabBarStore();
    Objects.requireNonNull(bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
    return bottomTabBarStore;
  }

  @Override
  public com.dalveren.app.data.store.ChatConfigStore getChatConfigStore() {
    com.dalveren.app.data.store.ChatConfigStore chatConfigStore = appComponent.getChatConfigStore();
    Objects.requireNonNull(chatConfigStore, "Cannot return null from a non-@Nullable component method");
    return chatConfigStore;
  }

  @Override
  public SettingConfigStore getSettingConfigStore() {
    SettingConfigStore store = appComponent.getSettingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public ActionRequiredCounter getActionRequiredCounter() {
    return actionRequiredCounterProvider.get();
  }

  /**
   * Fills the job's fields in place, overwriting any earlier values. A null job throws on the
   * first assignment. If the event bus is null, the job is left with messageStore and
   * chatMediaUploaderFactory already set but dataEventBus unchanged.
   */
  @Override
  public void registerSubAccountJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job) {
    job.messageStore = new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore();
    job.chatMediaUploaderFactory = createFileHelper();
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    job.dataEventBus = eventBus;
  }

  @Override
  public com.dalveren.addon.databridge.DataBridge getDataBridge() {
    return dataBridgeProvider_3.get();
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemUpdateProcessor.Dependencies getItemUpdateDependencies() {
    // The event bus is read twice from appComponent. This first one goes to the Dependencies, and
    // the second goes to the send-chat interactor below.
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ItemStore itemStore = new com.dalveren.app.data.store.ItemStore();
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.util.EventBus eventBus1 = appComponent.getEventBus();
    Objects.requireNonNull(eventBus1, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.network.http.api.MessageApi messageApi = appComponent.getMessageApi();
    Objects.requireNonNull(messageApi, "Cannot return null from a non-@Nullable component method");
    // The message and chat-id stores are new per call and belong only to the interactor built
    // next.
    com.dalveren.app.data.store.ChatMessageStore chatMessageStore = new com.dalveren.app.data.store.ChatMessageStore();
    com.dalveren.app.data.store.ChatIdStore chatIdStore = new com.dalveren.app.data.store.ChatIdStore();
    // A new SendChatMessageInteractor is created for every Dependencies object. Interactors are
    // not shared between calls.
    com.dalveren.app.domain.interactor.chat.SendChatMessageInteractor interactor = new com.dalveren.app.domain.interactor.chat.SendChatMessageInteractor(eventBus1, messageApi, chatMessageStore, chatIdStore);
    // The setting store is fetched last. A null here throws after the interactor was already
    // built, and that interactor is then discarded.
    SettingConfigStore store = appComponent.getSettingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.item.ItemUpdateProcessor.Dependencies(eventBus, itemStore, info, interactor, store);
  }

  @Override
  public com.dalveren.addon.zenbedex.ZenbedexHandler getZenbedexHandler() {
    com.dalveren.addon.zenbedex.ZenbedexHandler zenbedexHandler = appComponent.getZenbedexHandler();
    Objects.requireNonNull(zenbedexHandler, "Cannot return null from a non-@Nullable component method");
    return zenbedexHandler;
  }

  @Override
  public com.dalveren.app.data.store.NotiSoundConfigStore getNotiSoundConfigStore() {
    com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore = appComponent.getNotiSoundConfigStore();
    Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
    return notiSoundConfigStore;
  }

  @Override
  public com.dalveren.addon.firebaseid.FirebaseIdHandler getFirebaseIdHandler() {
    com.dalveren.addon.firebaseid.FirebaseIdHandler firebaseIdHandler = appComponent.getFirebaseIdHandler();
    Objects.requireNonNull(firebaseIdHandler, "Cannot return null from a non-@Nullable component method");
    return firebaseIdHandler;
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatUnreadHelper getChatUnreadHelper() {
    // A new helper per call. Arguments are positional: badge store, then chat user store, then
    // user info.
    return new com.dalveren.app.domain.interactor.chat.helper.ChatUnreadHelper(chatBadgeStoreProvider.get(), chatUserStoreProvider.get(), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationApi getNotificationApi() {
    return notificationApiProvider.get();
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotDetector getScreenshotDetector() {
    return screenshotDetectorProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatProcessor getBizChatProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.bizchat.BizChatProcessor(eventBus);
  }

  @Override
  public com.dalveren.app.tracking.TrackingHelper getTrackingHelper() {
    return trackingHelperProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor getConvInfoChatBadgeProcessor() {
    // A new processor per call. Both stores come from their providers in the order
    // conversation-info store, then badge store.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor(subAccountConvInfoStoreProvider.get(), subAccountBadgeStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationListProcessor.Dependencies getNotificationListDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // Both stores are new instances for each Dependencies object.
    com.dalveren.app.data.store.NotificationListStore notificationListStore = new com.dalveren.app.data.store.NotificationListStore();
    com.dalveren.app.data.store.NotificationIdStore notificationIdStore = new com.dalveren.app.data.store.NotificationIdStore();
    return new com.dalveren.app.network.processors.notification.NotificationListProcessor.Dependencies(eventBus, notificationListStore, notificationIdStore);
  }

  @Override
  public com.dalveren.app.data.store.ChatUserStore getChatUserStore() {
    return chatUserStoreProvider.get();
  }

  @Override
  public ChatBadgeStore getChatBadgeStore() {
    return chatBadgeStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.PushStore getPushStore() {
    return pushStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.socialaccount.SocialAccountManager getSocialAccountManager() {
    return socialAccountProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ProductApi getProductApi() {
    return productApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSettingApi getNotificationSettingApi() {
    com.dalveren.app.network.http.api.NotificationSettingApi notificationSettingApi = appComponent.getNotificationSettingApi();
    Objects.requireNonNull(notificationSettingApi, "Cannot return null from a non-@Nullable component method");
    return notificationSettingApi;
  }

  @Override
  public com.dalveren.app.network.processors.LoginStatusProcessor.Dependencies getLoginStatusDependencies() {
    // The login status store is null-checked before user info is requested from its provider.
    com.dalveren.app.data.store.LoginStatusStore loginStatusStore = appComponent.getLoginStatusStore();
    Objects.requireNonNull(loginStatusStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    return new com.dalveren.app.network.processors.LoginStatusProcessor.Dependencies(loginStatusStore, info);
  }

  @Override
  public com.dalveren.addon.mediabrowser.MediaBrowser getMediaBrowser() {
    return mediaBrowserProvider_3.get();
  }

  @Override
  public void registerFileUploader(com.dalveren.app.util.file.uploaders.ImageUploadTask imageUploadTask) {
    // Replaces whatever uploader the task already held. A null task throws NullPointerException.
    imageUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public com.dalveren.addon.contactpicker.ContactPicker getContactPicker() {
    return contactPickerProvider_3.get();
  }

  @Override
  public com.dalveren.app.util.datastore.DataStoreManager getDatastoreProvider() {
    com.dalveren.app.util.datastore.DataStoreManager dataStoreManager = appComponent.getDatastoreProvider();
    Objects.requireNonNull(dataStoreManager, "Cannot return null from a non-@Nullable component method");
    return dataStoreManager;
  }

  @Override
  public com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Dependencies getExtendedInfoDependencies() {
    com.dalveren.app.data.store.ShopStore shopStore = appComponent.getShopStore();
    Objects.requireNonNull(shopStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.UserLoginStore userLoginStore = appComponent.getUserLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    // Shop store and login store come from appComponent and are null-checked. The user data store
    // comes from its provider.
    com.dalveren.app.data.store.UserDataStore userDataStore = userDataStoreProvider.get();
    return new com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Dependencies(shopStore, userLoginStore, userDataStore);
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor getChatPreviewUserProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The conversation store is new per call. Member and badge stores come from providers. The
    // preview helper and sync interactor are made by this class's own factory methods on each
    // call.
    com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore conversationStore = new com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore();
    com.dalveren.app.ui.subaccount.data.store.SubAccountMemberStore memberStore = subAccountMemberStoreProvider.get();
    com.dalveren.app.ui.subaccount.data.store.SubAccountBadgeStore badgeStore = subAccountBadgeStoreProvider.get();
    com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper previewHelper = createSubAccountHelper();
    // User info is requested after the helper is created. A failure in createSubAccountHelper
    // means this provider is never consulted.
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor interactor = createSubAccountInteractor();
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor(eventBus, conversationStore, memberStore, badgeStore, previewHelper, info, interactor);
  }

  @Override
  public com.dalveren.app.util.AppExecutor getAppExecutor() {
    com.dalveren.app.util.AppExecutor appExecutor = appComponent.getAppExecutor();
    Objects.requireNonNull(appExecutor, "Cannot return null from a non-@Nullable component method");
    return appExecutor;
  }

  @Override
  public com.dalveren.app.data.store.UserPreferenceStore getUserPreferenceStore() {
    return userPreferenceStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
    com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore = appComponent.getDeeplinkWhitelistStore();
    Objects.requireNonNull(deeplinkWhitelistStore, "Cannot return null from a non-@Nullable component method");
    return deeplinkWhitelistStore;
  }

  @Override
  public com.dalveren.app.react.modules.app.data.ReactDataHandler getReactDataHandler() {
    com.dalveren.app.react.modules.app.data.ReactDataHandler reactDataHandler = appComponent.getReactDataHandler();
    Objects.requireNonNull(reactDataHandler, "Cannot return null from a non-@Nullable component method");
    return reactDataHandler;
  }

  @Override
  public ShareConfigStore getShareConfigStore() {
    ShareConfigStore store = appComponent.getShareConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public com.dalveren.app.network.processors.ConnectionProcessor.Dependencies getConnectionDependencies() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.ConnectionProcessor.Dependencies(eventBus);
  }

  @Override
  public com.dalveren.app.data.store.SessionStore getSessionStore() {
    com.dalveren.app.data.store.SessionStore sessionStore = appComponent.getSessionStore();
    Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
    return sessionStore;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor getSubAccountConversationProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // A new SubAccountConversationStore per call. It is separate from the one built in
    // getChatPreviewUserProcessor, so the two processors never share a store instance.
    com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore conversationStore = new com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore();
    com.dalveren.app.ui.subaccount.data.store.SubAccountMemberStore memberStore = subAccountMemberStoreProvider.get();
    return new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor(eventBus, conversationStore, memberStore);
  }

  @Override
  public void registerUploadJob(com.dalveren.app.util.jobs.SendBizChatAlarmJob job) {
    // Sets only the message store and the media upload factory. Other fields of the job are left
    // as they were. A null job throws on the first assignment.
    job.bizChatMessageStore = new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
    job.chatMediaUploadFactory = createFileHelper();
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessorDependencies getChatProcessor() {
    // A new ChatMessageStore and MessageStore are built on every call, so two calls never share
    // these objects. The UserInfo passed in is whatever the provider returns at call time.
    return new com.dalveren.app.network.processors.chat.ChatProcessorDependencies(userInfoProvider.get(), new com.dalveren.app.data.store.ChatMessageStore(), new com.dalveren.app.ui.subaccount.data.store.MessageStore(), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.util.file.ChatMediaUploadFactory createFileHelper() {
    return new com.dalveren.app.util.file.ChatMediaUploadFactory(Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    // This passes through appComponent's device store. It is not copied or wrapped, apart from the
    // null check.
    return Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RegionConfigStore getRegionConfigStore() {
    return Objects.requireNonNull(appComponent.getRegionConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.category.CategoryDependencies getNetworkProcessor4() {
    return new com.dalveren.app.network.processors.category.CategoryDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.CategoryStore());
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfHandler getFirebasePerfHandler() {
    return Objects.requireNonNull(appComponent.getFirebasePerfHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.orderupdate.OrderUpdateDependencies getNetworkProcessor5() {
    return new com.dalveren.app.network.processors.orderupdate.OrderUpdateDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.order.OrderItemStore());
  }

  @Override
  public com.dalveren.app.web.processor.UpdateItemShippingDeps getWebProcessor2() {
    return new com.dalveren.app.web.processor.UpdateItemShippingDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.util.file.FileUploader createFileUploader() {
    // UserInfo is read once, when the uploader is built. A later change to the provider's result
    // does not reach an uploader that already exists.
    return new com.dalveren.app.util.file.FileUploader(Objects.requireNonNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get());
  }

  @Override
  public void setActionRequiredCounter(ActionRequiredCounter counter) {
    // The three injections run in order and each one sets a field on the counter it was given. If
    // the event bus or settings store is null, the NullPointerException is thrown after the
    // earlier fields are already set, so the counter is left partly injected.
    ActionRequiredCounter_MembersInjector.injectMStore(counter, unreadStoreProvider.get());
    ActionRequiredCounter_MembersInjector.injectMEventBus(counter, Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    ActionRequiredCounter_MembersInjector.injectMSettings(counter, Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ActionRequiredDeleteCache getActionRequiredDeleteCache() {
    return Objects.requireNonNull(appComponent.getActionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.event.ReactEventDependencies getReactProcessor2() {
    return new com.dalveren.app.react.processor.event.ReactEventDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.network.http.api.OrderApi getOrderApi() {
    // Delegates to the provider. Whether callers get a shared OrderApi or a new one depends on
    // that provider's binding, not on this method.
    return orderApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredDependencies getNotificationProcessor3() {
    // The argument order must match the NewActionRequireArrivalInteractor constructor. Two of the
    // arguments, the event bus and the delete cache, come from appComponent and are null-checked.
    // The other five come from Provider fields and are not checked.
    return new com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredDependencies(new com.dalveren.app.domain.interactor.noti.NewActionRequireArrivalInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), abTestStoreProvider.get(), actionRequiredCounterProvider.get(), idListStoreProvider.get(), activityCounterProvider.get(), userInfoProvider.get(), Objects.requireNonNull(appComponent.getActionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeHelper getHomeHelper() {
    return Objects.requireNonNull(appComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  public final com.dalveren.app.domain.interactor.newi.ChatListInteractor createNewInteractor() {
    // The event bus is null-checked, but the chat list store and UserInfo come straight from
    // providers without a check.
    return new com.dalveren.app.domain.interactor.newi.ChatListInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), chatListStoreProvider.get(), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.network.processors.extended.clientstats.ClientStatsStoreHolder getExtendedProcessor2() {
    return new com.dalveren.app.network.processors.extended.clientstats.ClientStatsStoreHolder(Objects.requireNonNull(appComponent.getClientStatsStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.addon.logger.LoggerBase getLoggerHandler() {
    return Objects.requireNonNull(appComponent.getLoggerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.networkinfo.NetworkInfoHandler getNetworkInfoHandler() {
    return Objects.requireNonNull(appComponent.getNetworkInfoHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatConversationStore getBizChatConversationStore() {
    // A new BizChatConversationStore is built on every call, with nothing kept between calls.
    return new com.dalveren.app.data.store.bizchat.BizChatConversationStore();
  }

  @Override
  public com.dalveren.app.network.processors.notification.order.status.Dependencies getNotificationProcessor4() {
    // Both stores are built new on every call. No appComponent lookup happens here, so this method
    // cannot throw the component null message.
    return new com.dalveren.app.network.processors.notification.order.status.Dependencies(new com.dalveren.app.data.store.order.OrderIdListStore(), new com.dalveren.app.data.store.OrderNotiStore());
  }

  public final com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper createSubAccountHelper() {
    // A new helper is built on every call. Its two stores come from providers and may be shared
    // with other callers.
    return new com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper(saConversationStoreProvider.get(), subAccountChatMessageStoreProvider.get());
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaHelper getAuthHelper() {
    // Reading the static field initialises PdpaHelper before it is constructed.
    boolean pdpaPending = com.dalveren.app.ui.auth2.PdpaHelper.pdpaPending;
    // userAccountApiProvider.get() is called twice here, once for SetPdpaInteractor and once for
    // SetAccountTimeInteractor. Whether both get the same instance depends on how the provider is
    // bound.
    return new com.dalveren.app.ui.auth2.PdpaHelper(featureToggleManagerProvider.get(), new SetPdpaInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userAccountApiProvider.get(), new com.dalveren.app.domain.interactor.SetAccountTimeInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userAccountApiProvider.get())));
  }

  @Override
  public com.dalveren.app.network.processors.notification.offer.update.Dependencies getNotificationProcessor5() {
    // A new OfferStore is built on every call. The analytics manager comes from its provider.
    return new com.dalveren.app.network.processors.notification.offer.update.Dependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.OfferStore(), analyticsManagerProvider.get());
  }

  @Override
  public com.dalveren.addon.toast.ToastHandler getToastHandler() {
    return Objects.requireNonNull(appComponent.getToastHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.ItemSnapshotDependencies getRequestProcessor() {
    // A snapshot store pair is built new on every call.
    return new com.dalveren.app.network.request.ItemSnapshotDependencies(new com.dalveren.app.data.store.ItemSnapshotStore(), new com.dalveren.app.data.store.SnapshotStore());
  }

  public final com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper createChatroomHelper() {
    // createSubAccountHelper() is called once for each send helper, so the agent and buyer helpers
    // each get their own ConversationPreviewHelper. The job manager is fetched and null-checked
    // twice, once per helper.
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper(new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper(Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(), createSubAccountHelper(), userInfoProvider.get()), new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper(Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.MessageStore(), createSubAccountHelper(), convInfoStoreProvider.get()), subAccountChatMessageStoreProvider.get());
  }

  @Override
  public com.dalveren.app.manager.AppManager2 getManager() {
    return Objects.requireNonNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatResponseContext getChatProcessor2() {
    return new com.dalveren.app.network.processors.chat.BizChatResponseContext(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.bizchat.BizChatMessageStore());
  }

  @Override
  public InstagramClient getInstagramClient() {
    return instagramClientProvider.get();
  }

  @Override
  public com.dalveren.app.web.processor.ArchiveReturnDeps getWebProcessor3() {
    return new com.dalveren.app.web.processor.ArchiveReturnDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.order.ReturnItemStore());
  }

  @Override
  public com.dalveren.app.network.http.api.CustomerSearchApi getCustomerSearchApi() {
    return customerSearchApiProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.chat.bizmessage.BizChatMessageContext getChatProcessor3() {
    return new com.dalveren.app.network.processors.chat.bizmessage.BizChatMessageContext(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.bizchat.BizChatMessageStore());
  }

  public final com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 createSubAccountInteractor() {
    // The event bus is required. The conversation store comes from its provider unchecked.
    return new com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), saConversationStoreProvider.get());
  }

  @Override
  public com.dalveren.addon.imagepicker.ImagePickerHandler getImagePicker() {
    return imagePickerHandlerProvider.get();
  }

  @Override
  public com.dalveren.navigator.Navigator2 getNavigator() {
    return Objects.requireNonNull(appComponent.getNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionList getPermissionsHandler() {
    return Objects.requireNonNull(appComponent.getPermissionsHandler(), "Cannot return null from a non-@Nullable component method");
  }

    @Override
    public com.dalveren.app.ui.subaccount.data.store.SubAccountStore getSubAccountStore() {
        return subAccountStoreProvider.get();
    }

  @Override
  public com.dalveren.app.web.processor.BAStatusDeps getWebProcessor4() {
    // Both the event bus and the login store come from appComponent and must be non-null. UserInfo
    // comes from the provider.
    return new com.dalveren.app.web.processor.BAStatusDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor createChatInteractor() {
    // The chat API is required from appComponent along with the event bus. A null from either
    // throws before the interactor is built.
    return new com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), chatListStoreProvider.get(), Objects.requireNonNull(appComponent.getChatApi(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.data.store.BannerStore getBannerStore() {
    return bannerStoreProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.notification.activity.ActivityNotificationDependencies getNotificationProcessor6() {
    // The counters and delete cache are shared sources. The three activity stores, though, are
    // built new on every call, so each dependency holder gets its own instances.
    return new com.dalveren.app.network.processors.notification.activity.ActivityNotificationDependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), activityCounterProvider.get(), actionRequiredCounterProvider.get(), new com.dalveren.app.data.store.UserActivityStore(), new com.dalveren.app.data.store.ActionContentStore(), new com.dalveren.app.data.store.ActionGroupStore(), Objects.requireNonNull(appComponent.getActionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.network.processors.orderlist.OrderListDependencies getNetworkProcessor6() {
    return new com.dalveren.app.network.processors.orderlist.OrderListDependencies(new com.dalveren.app.data.store.order.OrderItemStore());
  }

  @Override
  public ReactJobConfigStore getReactJobConfigStore() {
    return reactJobConfigStoreProvider.get();
  }

  /**
   * Builds a new FollowingHelper and a new GetContactInteractor on every call. The interactor gets
   * a ContactInfoStore created just for it, so contact data held in that store is not shared with
   * other callers.
   */
  @Override
  public FollowingHelper getFollowingHelper() {
    EventBus eventBus = appComponent.getEventBus();
    // A null from an application-component getter fails here with NullPointerException, when the
    // object is wired rather than later inside the helper. The same check guards every such getter
    // below.
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    DeviceStore deviceStore = appComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    LoginStore loginStore = appComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    // The helper and the interactor each get their FriendContactStore from a separate provider
    // call. They hold the same store only if this provider returns one instance per call.
    FriendContactStore friendContactStore = friendContactStoreProvider.get();
    // This is a second lookup of the event bus, for the interactor. It matches the helper's bus
    // only if the application component returns the same bus each time.
    EventBus eventBus2 = appComponent.getEventBus();
    Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
    ContactApi contactApi = appComponent.getContactApi();
    Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
    ContactInfoStore contactInfoStore = new ContactInfoStore();
    FriendContactStore friendContactStore2 = friendContactStoreProvider.get();
    GetFriendInfoInteractor getFriendInfoInteractor = getFriendInfoInteractor();
    GetContactInteractor getContactInteractor = new GetContactInteractor(eventBus2, contactApi, contactInfoStore, friendContactStore2, getFriendInfoInteractor);
    return new FollowingHelper(eventBus, deviceStore, loginStore, friendContactStore, getContactInteractor);
  }

  /**
   * Getters of this shape pass the application-component instance through and add only the null
   * check.
   */
  @Override
  public ApiService getApiService() {
    ApiService apiService = appComponent.getApiService();
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }

  @Override
  public OrderXFactory getOrderXFactory() {
    SettingConfigStore settingConfigStore = appComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new OrderXFactory(settingConfigStore);
  }

  @Override
  public CoinAnimationHandler getCoinAnimationHandler() {
    CoinAnimationHandler coinAnimationHandler = appComponent.getCoinAnimationHandler();
    Objects.requireNonNull(coinAnimationHandler, "Cannot return null from a non-@Nullable component method");
    return coinAnimationHandler;
  }

  @Override
  public DigitalSignatureHandler getDigitalSignatureHandler() {
    DigitalSignatureHandler digitalSignatureHandler = appComponent.getDigitalSignatureHandler();
    Objects.requireNonNull(digitalSignatureHandler, "Cannot return null from a non-@Nullable component method");
    return digitalSignatureHandler;
  }

  /**
   * This method returns the provider's result without a null check, unlike the
   * application-component pass-throughs. Its lifetime follows loginUtilProvider.
   */
  @Override
  public LoginSessionChecker getLoginUtil() {
    return loginUtilProvider.get();
  }

  /**
   * Every call returns a new processor with its own AgentMessageStore. The conversation store
   * comes from subAccountStoreProvider_5 and may be shared with getConversationSyncProcessor.
   */
  @Override
  public ChatPreviewSyncProcessor getChatPreviewSyncProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AgentMessageStore agentMessageStore = new AgentMessageStore();
    ChatConversationStore chatConversationStore = subAccountStoreProvider_5.get();
    ConversationPreviewHelper conversationPreviewHelper = createSubAccountHelper();
    LatestConversationSyncInteractor latestConversationSyncInteractor = createSubAccountInteractor();
    return new ChatPreviewSyncProcessor(eventBus, agentMessageStore, chatConversationStore, conversationPreviewHelper, latestConversationSyncInteractor);
  }

  @Override
  public LocalCacheStore getLocalCacheStore() {
    LocalCacheStore localCacheStore = appComponent.getLocalCacheStore();
    Objects.requireNonNull(localCacheStore, "Cannot return null from a non-@Nullable component method");
    return localCacheStore;
  }

  /**
   * The checkout-item and order-notification stores are created per call. Only the settings store
   * comes from a provider.
   */
  @Override
  public CheckoutPaidProcessor.Dependencies getCheckoutPaidDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    return new CheckoutPaidProcessor.Dependencies(eventBus, checkoutItemStore, orderNotiStore, settingsStore);
  }

  @Override
  public FeatureToggleManager getFeatureToggleManager() {
    return featureToggleManagerProvider.get();
  }

  @Override
  public LocationService getLocationService() {
    return locationServiceProvider.get();
  }

  /**
   * The interactor gets a new ChatMessageStore each time. It is a separate object from the one
   * getChatMessageStore returns.
   */
  @Override
  public ChatMessageInteractor getChatMessageInteractor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatMessageStore chatMessageStore = new ChatMessageStore();
    return new ChatMessageInteractor(eventBus, chatMessageStore);
  }

  /**
   * The action-content store is new per call. The A/B test store comes from a provider and may be
   * shared with getActionIdListDependencies.
   */
  @Override
  public ActionContentProcessor.Dependencies getActionProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AbTestStore abTestStore = abTestStoreProvider.get();
    ActionContentStore actionContentStore = new ActionContentStore();
    return new ActionContentProcessor.Dependencies(eventBus, abTestStore, actionContentStore);
  }

  /**
   * Only the follow counter comes from this component's providers. The region config and the bus
   * come from the application component and are null-checked.
   */
  @Override
  public FollowRedDotProcessor.Dependencies getFollowRedDotDependencies() {
    FollowCounter followCounter = followCounterProvider.get();
    RegionConfigStore configStore = appComponent.getRegionConfigStore();
    Objects.requireNonNull(configStore, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new FollowRedDotProcessor.Dependencies(followCounter, configStore, eventBus);
  }

  /**
   * The chat message store comes from a provider, so repeated helpers may share it. The helper
   * object itself is new on every call.
   */
  @Override
  public ChatRoomHelper getChatRoomHelper() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SAChatMessageStore saChatMessageStore = saChatMessageStoreProvider.get();
    return new ChatRoomHelper(eventBus, saChatMessageStore);
  }

  @Override
  public FileLoaderHandler getFileLoaderHandler() {
    FileLoaderHandler fileLoaderHandler = appComponent.getFileLoaderHandler();
    Objects.requireNonNull(fileLoaderHandler, "Cannot return null from a non-@Nullable component method");
    return fileLoaderHandler;
  }

  @Override
  public CustomEventFeaturesHandler getCustomEventFeaturesHandler() {
    CustomEventFeaturesHandler customEventFeaturesHandler = appComponent.getCustomEventFeaturesHandler();
    Objects.requireNonNull(customEventFeaturesHandler, "Cannot return null from a non-@Nullable component method");
    return customEventFeaturesHandler;
  }

  @Override
  public InstalledCheckerHandler getInstalledCheckerHandler() {
    InstalledCheckerHandler installedCheckerHandler = appComponent.getInstalledCheckerHandler();
    Objects.requireNonNull(installedCheckerHandler, "Cannot return null from a non-@Nullable component method");
    return installedCheckerHandler;
  }

  /**
   * The returned store's lifetime follows blackListStoreProvider. There is no null check here.
   */
  @Override
  public BlackListStore getBlackListStore() {
    return blackListStoreProvider.get();
  }

  @Override
  public SharingHandler getSharingHandler() {
    SharingHandler sharingHandler = appComponent.getSharingHandler();
    Objects.requireNonNull(sharingHandler, "Cannot return null from a non-@Nullable component method");
    return sharingHandler;
  }

  /**
   * Each processor gets a fresh AgentMessageStore. It shares only the provider-supplied
   * conversation store with other callers.
   */
  @Override
  public ConversationSyncProcessor getConversationSyncProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AgentMessageStore agentMessageStore = new AgentMessageStore();
    ChatConversationStore chatConversationStore = subAccountStoreProvider_5.get();
    return new ConversationSyncProcessor(eventBus, agentMessageStore, chatConversationStore);
  }

  @Override
  public UserAccountApi getUserAccountApi() {
    return userAccountApiProvider.get();
  }

  @Override
  public ChatBadgeResyncManager getChatBadgeResyncManager() {
    return chatBadgeResyncManagerProvider.get();
  }

  /**
   * Writes straight into the job's fields and overwrites any values set earlier. The fields are
   * assigned in the order shown. If the event bus is null, the first four fields are already set
   * when the NullPointerException is thrown, and dataEventBus keeps its previous value.
   */
  @Override
  public void injectSAToBuyerSendChatJob(SAToBuyerSendChatJob sAToBuyerSendChatJob) {
    // A new MessageStore is made per injection and is not shared with
    // getMessagePreviewSyncProcessor.
    MessageStore messageStore = new MessageStore();
    sAToBuyerSendChatJob.messageStore = messageStore;
    ChatMediaUploadFactory chatMediaUploadFactory = createFileHelper();
    sAToBuyerSendChatJob.chatMediaUploaderFactory = chatMediaUploadFactory;
    ConversationPreviewHelper conversationPreviewHelper = createSubAccountHelper();
    sAToBuyerSendChatJob.msgPreviewHelper = conversationPreviewHelper;
    // The ConvExtIdStore is built per injection from the two provider-supplied stores. Two
    // injected jobs therefore hold different ConvExtIdStore objects over possibly shared inner
    // stores.
    ConvExtIdStore convExtIdStore = new ConvExtIdStore(saConversationStoreProvider.get(), convInfoStoreProvider.get());
    sAToBuyerSendChatJob.convExtIdStore = convExtIdStore;
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    sAToBuyerSendChatJob.dataEventBus = eventBus;
  }

  /**
   * The ContactInfoStore here is new per call and separate from the one inside
   * getFollowingHelper's interactor.
   */
  @Override
  public FollowUserProcessor.Dependencies getFollowUserDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ContactInfoStore contactInfoStore = new ContactInfoStore();
    return new FollowUserProcessor.Dependencies(eventBus, contactInfoStore);
  }

  /**
   * The return-item store is fresh. The order store comes from a provider and may be shared.
   */
  @Override
  public ReturnRefundListProcessor.Dependencies getReturnRefundListDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ReturnItemStore returnItemStore = new ReturnItemStore();
    OrderStore orderStore = orderStoreProvider.get();
    return new ReturnRefundListProcessor.Dependencies(eventBus, returnItemStore, orderStore);
  }

  /**
   * This reads subAccountMemberStoreProvider_5 (a ChatStore), whereas getChatPreviewSyncProcessor
   * reads subAccountStoreProvider_5 (a ChatConversationStore). Its MessageStore is new per call.
   */
  @Override
  public MessagePreviewSyncProcessor getMessagePreviewSyncProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    MessageStore messageStore = new MessageStore();
    ChatStore chatStore = subAccountMemberStoreProvider_5.get();
    ConversationPreviewHelper conversationPreviewHelper = createSubAccountHelper();
    LatestConversationSyncInteractor latestConversationSyncInteractor = createSubAccountInteractor();
    return new MessagePreviewSyncProcessor(eventBus, messageStore, chatStore, conversationPreviewHelper, latestConversationSyncInteractor);
  }

  @Override
  public PermissionProviderHolder getPermissions() {
    return permissionProviderHolderProvider.get();
  }

  @Override
  public NetworkClient getBeetalkNetworkClient() {
    NetworkClient beetalkNetworkClient = appComponent.getBeetalkNetworkClient();
    Objects.requireNonNull(beetalkNetworkClient, "Cannot return null from a non-@Nullable component method");
    return beetalkNetworkClient;
  }

  /**
   * Injects into an existing MeCounter instead of returning one. The unread store is injected
   * before the bus is checked. A null bus therefore leaves the counter with its new store but
   * without a new bus.
   */
  @Override
  public void setMeCounter(MeCounter meCounter) {
    MeCounter_MembersInjector.injectMStore(meCounter, unreadStoreProvider.get());
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    MeCounter_MembersInjector.injectMEventBus(meCounter, eventBus);
  }

  @Override
  public ActionSheetDependencies getActionSheetHandler() {
    ActionSheetDependencies actionSheetDependencies = appComponent.getActionSheetHandler();
    Objects.requireNonNull(actionSheetDependencies, "Cannot return null from a non-@Nullable component method");
    return actionSheetDependencies;
  }

  @Override
  public RateStore getRateStore() {
    return rateStoreProvider.get();
  }

  /**
   * Returns a new store on every call, so callers do not share state through the returned object.
   */
  @Override
  public ChatMessageStore getChatMessageStore() {
    return new ChatMessageStore();
  }

  @Override
  public AppStateStore getAppStateStore() {
    AppStateStore appStateStore = appComponent.getAppStateStore();
    Objects.requireNonNull(appStateStore, "Cannot return null from a non-@Nullable component method");
    return appStateStore;
  }

  @Override
  public LoginEventTracker getLoginEventTracker() {
    return loginEventTrackerProvider.get();
  }

  @Override
  public EventProcessor.Dependencies getEventProcessorDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new EventProcessor.Dependencies(eventBus);
  }

  @Override
  public SubAccountInfoStore getSubAccountInfoStore() {
    return subAccountInfoStoreProvider.get();
  }

  /**
   * The counter's lifetime follows meCounterProvider. Counters created elsewhere can be wired
   * through setMeCounter.
   */
  @Override
  public MeCounter getMeCounter() {
    return meCounterProvider.get();
  }

  @Override
  public UnrepliedChatCache getUnrepliedChatCache() {
    return unrepliedChatCacheProvider.get();
  }

  @Override
  public ActivityCounter getActivityCounter() {
    return activityCounterProvider.get();
  }

  @Override
  public CartApi getCartApi() {
    CartApi cartApi = appComponent.getCartApi();
    Objects.requireNonNull(cartApi, "Cannot return null from a non-@Nullable component method");
    return cartApi;
  }

  @Override
  public ServerRotationManager getServerRotationManager() {
    ServerRotationManager serverRotationManager = appComponent.getServerRotationManager();
    Objects.requireNonNull(serverRotationManager, "Cannot return null from a non-@Nullable component method");
    return serverRotationManager;
  }

  @Override
  public ConfigHelper getConfigHelper() {
    ConfigHelper configHelper = appComponent.getConfigHelper();
    Objects.requireNonNull(configHelper, "Cannot return null from a non-@Nullable component method");
    return configHelper;
  }

  /**
   * The WalletBarModel is rebuilt on every call from whatever userInfoProvider yields at that
   * moment. Each set of dependencies reflects the user info at the time it was requested, not at a
   * later time.
   */
  @Override
  public WalletCoinBarProcessor.Dependencies getWalletCoinBarDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    WalletBarModel walletBarModel = new WalletBarModel(userInfoProvider.get());
    return new WalletCoinBarProcessor.Dependencies(eventBus, walletBarModel);
  }

  /**
   * Both stores are created here on each call and take nothing from this component's providers or
   * from the application component.
   */
  @Override
  public ChatSendResponseProcessor.BizChatSendContext getBizChatSendContext() {
    return new ChatSendResponseProcessor.BizChatSendContext(new BizChatConversationStore(), new BizChatMessageStore());
  }

  /**
   * The order-item and checkout-item stores are new per call. This CheckoutItemStore is a
   * different object from the one in getCheckoutPaidDependencies.
   */
  @Override
  public UnpaidOrderProcessor.OrderDependencies getUnpaidOrderDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OrderItemStore orderItemStore = new OrderItemStore();
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    return new UnpaidOrderProcessor.OrderDependencies(eventBus, orderItemStore, checkoutItemStore);
  }

  @Override
  public AppDataManager getAppDataManager() {
    return appDataManagerProvider.get();
  }

  @Override
  public AuthenticationHandler getAuthentication() {
    return authenticationHandlerProvider.get();
  }

  /**
   * Wraps the provider-supplied badge store in a new processor on each call. Processors share the
   * store only if the provider returns one instance.
   */
  @Override
  public SaChatBadgeStoreProcessor getSaChatBadgeStoreProcessor() {
    return new SaChatBadgeStoreProcessor(chatBadgeStoreProvider.get());
  }

  @Override
  public ActivityTracker getActivityTracker() {
    ActivityTracker activityTracker = appComponent.getActivityTracker();
    Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
    return activityTracker;
  }

  @Override
  public InAppUpdateConfigApi getInAppUpdate() {
    InAppUpdateConfigApi inAppUpdateConfigApi = appComponent.getInAppUpdate();
    Objects.requireNonNull(inAppUpdateConfigApi, "Cannot return null from a non-@Nullable component method");
    return inAppUpdateConfigApi;
  }

  @Override
  public NotifyEventInteractor getNotifyEventInteractor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new NotifyEventInteractor(eventBus);
  }

  /**
   * The folder and action-content stores are fresh. The A/B test store and the action-required
   * counter come from providers. The delete cache comes from the application component and must be
   * non-null.
   */
  @Override
  public ActionIdListProcessor.Dependencies getActionIdListDependencies() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AbTestStore abTestStore = abTestStoreProvider.get();
    FolderStore folderStore = new FolderStore();
    ActionContentStore actionContentStore = new ActionContentStore();
    ActionRequiredCounter actionRequiredCounter = actionRequiredCounterProvider.get();
    // The null check on the delete cache runs after both provider calls. A null cache therefore
    // fails only after those providers have already been asked for their instances.
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent.getActionRequiredDeleteCache();
    Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
    return new ActionIdListProcessor.Dependencies(eventBus, abTestStore, folderStore, actionContentStore, actionRequiredCounter, actionRequiredDeleteCache);
  }

    /**
     * Pass-through getter. It returns the parent's object unchanged after the non-null check, and
     * calling it twice gives whatever the parent hands out twice.
     */
    @Override
    public com.dalveren.app.util.NavigationHelper getNavigationHelper() {
        com.dalveren.app.util.NavigationHelper navigationHelper = appComponent.getNavigationHelper();
        Objects.requireNonNull(navigationHelper, "Cannot return null from a non-@Nullable component method");
        return navigationHelper;
    }

    @Override
    public com.dalveren.friendcommon.external.module.baseinterface.FriendBaseInterface getFriendBaseInterface() {
        return friendBaseInterfaceProvider.get();
    }

    @Override
    public com.dalveren.app.domain.interactor.friends.FriendsInteractor getFriendsInteractor() {
        // Builds a new FriendsInteractor per call from a fresh getChatHelper() result and the
        // parent's EventBus.
        com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper = getChatHelper();
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.friends.FriendsInteractor(chatHelper, eventBus);
    }

    @Override
    public void inject(com.dalveren.app.util.jobs.BackgroundJob job) {
        // Fills the job's fields directly rather than through a constructor. JobRecordStore and
        // PendingJobStore are new for every injected job, so two jobs never share these two
        // instances; userInfo and fileHelper come from the component.
        job.jobRecordStore = new com.dalveren.app.data.store.JobRecordStore();
        job.pendingJobStore = new com.dalveren.app.data.store.PendingJobStore();
        job.userInfo = userInfoProvider.get();
        job.fileHelper = getFileHelper();
    }

    @Override
    public com.dalveren.app.web.processor.order.WebOrderProcessor getWebOrderProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Each call gets its own OrderDetailStore and ProductStore. Only the EventBus comes from
        // the parent.
        com.dalveren.app.data.store.order.OrderDetailStore orderDetailStore = new com.dalveren.app.data.store.order.OrderDetailStore();
        com.dalveren.app.data.store.ProductStore productStore = new com.dalveren.app.data.store.ProductStore();
        return new com.dalveren.app.web.processor.order.WebOrderProcessor(eventBus, orderDetailStore, productStore);
    }

    @Override
    public com.dalveren.app.web.processor.profile.WebProfileProcessor getWebProfileProcessor() {
        // User info is taken from the provider first, so this holds even if the parent's
        // ProfileStore lookup then fails.
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.ProfileStore profileStore = appComponent.getProfileStore();
        Objects.requireNonNull(profileStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.profile.WebProfileProcessor(info, profileStore);
    }

    @Override
    public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutHelper getMessageShortcutHelper() {
        com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutHelper messageShortcutHelper = appComponent.getMessageShortcutHelper();
        Objects.requireNonNull(messageShortcutHelper, "Cannot return null from a non-@Nullable component method");
        return messageShortcutHelper;
    }

    @Override
    public com.dalveren.arch.network.store.NetworkStore getNetworkStore() {
        com.dalveren.arch.network.store.NetworkStore networkStore = appComponent.getNetworkStore();
        Objects.requireNonNull(networkStore, "Cannot return null from a non-@Nullable component method");
        return networkStore;
    }

    @Override
    public com.dalveren.app.network.processors.bizchat.message.BizChatMessageProcessor getBizChatMessageProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Message and conversation stores are created per call. The badge store and user info come
        // from the provider fields, whose sharing is set where those fields are assigned.
        com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore = new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
        com.dalveren.app.data.store.bizchat.BizChatConversationStore conversationStore = new com.dalveren.app.data.store.bizchat.BizChatConversationStore();
        BizChatBadgeStore store = bizChatBadgeStoreProvider.get();
        UserInfo info = userInfoProvider.get();
        return new com.dalveren.app.network.processors.bizchat.message.BizChatMessageProcessor(eventBus, messageStore, conversationStore, store, info);
    }

    @Override
    public com.dalveren.app.data.store.LoginHistoryStore getLoginHistoryStore() {
        return loginHistoryStoreProvider.get();
    }

    @Override
    public com.dalveren.addon.filedownloader.FileDownloaderHelper getFileDownloaderHelper() {
        return fileDownloaderHelperProvider.get();
    }

    @Override
    public com.dalveren.app.network.processors.checkout.CheckoutProcessor getCheckoutProcessor() {
        // Only the CheckoutIdListStore and the Tracker come from provider fields. CheckoutStore,
        // OrderStore, OrderItemStore and ProductStore are new instances for each processor.
        return new com.dalveren.app.network.processors.checkout.CheckoutProcessor(checkoutIdListStoreProvider.get(), new com.dalveren.app.data.store.CheckoutStore(),
                new com.dalveren.app.data.store.order.OrderStore(), new com.dalveren.app.data.store.order.OrderItemStore(),
                new com.dalveren.app.data.store.ProductStore(), trackerProvider.get());
    }

    @Override
    public com.dalveren.app.network.processors.response.ResponseProcessor getResponseProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.response.ResponseProcessor(eventBus);
    }

    @Override
    public com.dalveren.plugins.chatinterface.product.ChatProductHelper getChatProductHelper() {
        com.dalveren.plugins.chatinterface.product.ChatProductHelper chatProductHelper = appComponent.getChatProductHelper();
        Objects.requireNonNull(chatProductHelper, "Cannot return null from a non-@Nullable component method");
        return chatProductHelper;
    }

    @Override
    public com.dalveren.app.network.http.api.LiveApi getLiveApi() {
        return liveApiProvider.get();
    }

    @Override
    public com.dalveren.app.web.processor.event.WebEventProcessor getWebEventProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.event.WebEventProcessor(eventBus);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient client = appComponent.getOkHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }

    @Override
    public com.dalveren.app.network.processors.notification.checkout.CheckoutNotificationProcessor getCheckoutNotificationProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.CheckoutStore checkoutStore = new com.dalveren.app.data.store.CheckoutStore();
        com.dalveren.app.data.store.ProductStore productStore = new com.dalveren.app.data.store.ProductStore();
        // This processor gets a new CheckoutStore and ProductStore, and the CheckoutIdListStore
        // from its provider field, like getCheckoutProcessor().
        com.dalveren.app.data.store.CheckoutIdListStore checkoutIdListStore = checkoutIdListStoreProvider.get();
        return new com.dalveren.app.network.processors.notification.checkout.CheckoutNotificationProcessor(eventBus, checkoutStore, productStore, checkoutIdListStore);
    }

    @Override
    public com.dalveren.app.web.processor.data.WebDataProcessor getWebDataProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.data.WebDataProcessor(eventBus);
    }

    @Override
    public com.dalveren.app.data.store.RecentSearchStore getRecentSearchStore() {
        return recentSearchStoreProvider.get();
    }

    @Override
    public com.dalveren.app.data.DataManager getDataManager() {
        com.dalveren.app.data.DataManager dataManager = appComponent.getDataManager();
        Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
        return dataManager;
    }

    @Override
    public com.dalveren.arch.network.NetworkClient getNetworkClient() {
        com.dalveren.arch.network.NetworkClient networkClient = appComponent.getNetworkClient();
        Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable component method");
        return networkClient;
    }

    @Override
    public com.dalveren.app.network.processors.user.UserInfoProcessor getUserInfoProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
        return new com.dalveren.app.network.processors.user.UserInfoProcessor(eventBus, userBriefStore);
    }

    @Override
    public com.dalveren.app.network.processors.setting.SettingProcessor getSettingProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore store = appComponent.getSettingConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        // The setting store comes from the parent and is null-checked, while the unread-count
        // store comes from this component's provider field.
        com.dalveren.app.data.store.UnreadCountStore unreadCountStore = unreadCountStoreProvider.get();
        return new com.dalveren.app.network.processors.setting.SettingProcessor(eventBus, store, unreadCountStore);
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore getSubAccountConversationStore() {
        // A new SubAccountConversationStore on every call. Callers that need one shared instance
        // must hold on to it themselves.
        return new com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore();
    }

    @Override
    public com.dalveren.app.network.http.api.ShopApi getShopApi() {
        com.dalveren.app.network.http.api.ShopApi shopApi = appComponent.getShopApi();
        Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
        return shopApi;
    }

    @Override
    public com.dalveren.app.network.processors.notification.chatbadge.ChatBadgeNotificationProcessor getChatBadgeNotificationProcessor() {
        // The badge store and badge manager are taken from their providers before the EventBus
        // check, so a null EventBus fails only after those two get() calls have run.
        ChatBadgeStore store = chatBadgeStoreProvider.get();
        com.dalveren.app.manager.ChatBadgeManager chatBadgeManager = chatBadgeManagerProvider.get();
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Builds a separate ChatMessageInteractor (and with it a fresh chat helper) for each badge
        // processor instead of sharing one.
        com.dalveren.app.domain.interactor.chat.ChatMessageInteractor chatMessageInteractor = getChatMessageInteractor();
        return new com.dalveren.app.network.processors.notification.chatbadge.ChatBadgeNotificationProcessor(store, chatBadgeManager, eventBus, chatMessageInteractor);
    }

    @Override
    public com.dalveren.app.util.ImageLoaderHelper getImageLoaderHelper() {
        com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper = appComponent.getImageLoaderHelper();
        Objects.requireNonNull(imageLoaderHelper, "Cannot return null from a non-@Nullable component method");
        return imageLoaderHelper;
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountOrderProcessor getSubAccountOrderProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.order.OrderStore orderStore = new com.dalveren.app.data.store.order.OrderStore();
        com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore messageStore = new com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore();
        return new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountOrderProcessor(eventBus, orderStore, messageStore);
    }

    @Override
    public com.dalveren.app.application.lifecycle.LifecycleManager getLifecycleManager() {
        com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = appComponent.getLifecycleManager();
        Objects.requireNonNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        return lifecycleManager;
    }

    @Override
    public com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatroomInteractor getSubAccountChatroomInteractor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // The chatroom helper is obtained only after the EventBus passes its check.
        com.dalveren.app.ui.subaccount.domain.chatroom.helper.SubAccountChatroomHelper chatroomHelper = getSubAccountChatroomHelper();
        return new com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatroomInteractor(eventBus, chatroomHelper);
    }

    @Override
    public com.dalveren.app.util.UserAgentHelper getUserAgentHelper() {
        com.dalveren.app.util.UserAgentHelper userAgentHelper = appComponent.getUserAgentHelper();
        Objects.requireNonNull(userAgentHelper, "Cannot return null from a non-@Nullable component method");
        return userAgentHelper;
    }

    @Override
    public com.dalveren.app.network.processors.profile.ProfileProcessor getProfileProcessor() {
        // Argument order matches the ProfileProcessor constructor: user info, EventBus, two new
        // per-call stores, then the parent's ProfileStore and UserPreferenceStore, both
        // null-checked.
        UserInfo info = userInfoProvider.get();
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserDetailStore userDetailStore = new com.dalveren.app.data.store.UserDetailStore();
        com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
        com.dalveren.app.data.store.ProfileStore profileStore = appComponent.getProfileStore();
        Objects.requireNonNull(profileStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserPreferenceStore userPreferenceStore = appComponent.getUserPreferenceStore();
        Objects.requireNonNull(userPreferenceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.profile.ProfileProcessor(info, eventBus, userDetailStore, userBriefStore, profileStore, userPreferenceStore);
    }

    @Override
    public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiProcessor getChatNotiProcessor() {
        com.dalveren.app.data.store.ChatNotificationStore chatNotificationStore = chatNotificationStoreProvider.get();
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.NotificationHelper notificationHelper = notificationHelperProvider.get();
        return new com.dalveren.app.network.processors.notification.chatnoti.ChatNotiProcessor(chatNotificationStore, eventBus, notificationHelper);
    }

    @Override
    public void inject(ActivityCounter counter) {
        // The store is injected before the EventBus is looked up. If the parent returns a null
        // EventBus, the counter is left with its store set but its event bus not injected.
        ActivityCounter_MembersInjector.injectMStore(counter, activityStoreProvider.get());
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        ActivityCounter_MembersInjector.injectMEventBus(counter, eventBus);
    }

    @Override
    public com.dalveren.app.manager.NotificationCacheManager getNotificationCacheManager() {
        return notificationCacheManagerProvider.get();
    }

    @Override
    public com.dalveren.addon.inappupdate.InAppUpdateHelper getInAppUpdateHelper() {
        return inAppUpdateHelperProvider.get();
    }

    @Override
    public com.dalveren.app.network.processors.chat.biz.BizChatSyncProcessor getBizChatSyncProcessor() {
        // These stores are fresh instances, separate from those created for any
        // BizChatMessageProcessor.
        return new com.dalveren.app.network.processors.chat.biz.BizChatSyncProcessor(new com.dalveren.app.data.store.bizchat.BizChatMessageStore(),
                new com.dalveren.app.data.store.bizchat.BizChatConversationStore());
    }

    @Override
    public com.dalveren.app.data.store.FollowStore getFollowStore() {
        return followStoreProvider.get();
    }

    @Override
    public com.dalveren.app.web.processor.checkout.WebCheckoutProcessor getWebCheckoutProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.CheckoutStore checkoutStore = new com.dalveren.app.data.store.CheckoutStore();
        com.dalveren.app.data.store.CheckoutIdListStore checkoutIdListStore = checkoutIdListStoreProvider.get();
        com.dalveren.app.data.store.ProductStore productStore = new com.dalveren.app.data.store.ProductStore();
        return new com.dalveren.app.web.processor.checkout.WebCheckoutProcessor(eventBus, checkoutStore, checkoutIdListStore, productStore);
    }

    @Override
    public com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredNotificationProcessor getActionRequiredNotificationProcessor() {
        // Gathers seven dependencies in the order the ActionRequiredNotiInteractor constructor
        // expects. The delete cache is the only one fetched from the parent besides the EventBus.
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.ActionRequiredStore actionRequiredStore = actionRequiredStoreProvider.get();
        ActionRequiredCounter counter = actionRequiredCounterProvider.get();
        com.dalveren.app.data.store.ActionRequiredGroupStore actionRequiredGroupStore = actionRequiredGroupStoreProvider.get();
        ActivityCounter counter1 = activityCounterProvider.get();
        UserInfo info = userInfoProvider.get();
        ActionRequiredDeleteCache cache = appComponent.getActionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        // A new interactor is created for every processor and is reachable only through that
        // processor.
        com.dalveren.app.domain.interactor.noti.ActionRequiredNotiInteractor interactor = new com.dalveren.app.domain.interactor.noti.ActionRequiredNotiInteractor(eventBus, actionRequiredStore, counter, actionRequiredGroupStore,
                counter1, info, cache);
        return new com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredNotificationProcessor(interactor);
    }

    @Override
    public com.dalveren.app.react.processor.event.ReactEventProcessor getReactEventProcessor() {
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.react.processor.event.ReactEventProcessor(eventBus);
    }

    @Override
    public com.dalveren.addon.notify.bridge.NotifyBridge getNotifyBridge() {
        com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge = appComponent.getNotifyBridge();
        Objects.requireNonNull(notifyBridge, "Cannot return null from a non-@Nullable component method");
        return notifyBridge;
    }

    @Override
    public EventBus getEventBus() {
        // Fetched and checked on each call and never stored, so every getter that needs the bus
        // calls the parent again.
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }

    @Override
    public com.dalveren.app.data.store.RegionStore getRegionStore() {
        return regionStoreProvider.get();
    }

    @Override
    public com.dalveren.app.data.store.InstallStore getInstallStore() {
        return installStoreProvider.get();
    }

    @Override
    public com.dalveren.app.network.http.api.FollowingApi getFollowingApi() {
        return followingApiProvider.get();
    }

    @Override
    public com.dalveren.addon.screen.ScreenHelper getScreenHelper() {
        com.dalveren.addon.screen.ScreenHelper screenHelper = appComponent.getScreenHelper();
        Objects.requireNonNull(screenHelper, "Cannot return null from a non-@Nullable component method");
        return screenHelper;
    }

    @Override
    public com.dalveren.addon.bitracker.BiTracker getBiTracker() {
        com.dalveren.addon.bitracker.BiTracker biTracker = appComponent.getBiTracker();
        Objects.requireNonNull(biTracker, "Cannot return null from a non-@Nullable component method");
        return biTracker;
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
    return chatSdkProvider_7.get();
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
    com.dalveren.app.ui.subaccount.data.store.SAConversationStore conversationStore = sAConversationStoreProvider.get();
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

  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies getPostLoginDependencies() {
    // Builds a fresh bundle on each call. The UserContact, GetCoin, Geofence, BizChatBff and
    // GetCartCount interactors are newly constructed every time, so their state is not shared
    // between calls. bizChatBadgeStoreProvider, featureToggleManagerProvider and meCounterProvider
    // are each read twice. Whether both reads give the same object depends on how those providers
    // are scoped. A null from any application component accessor aborts the whole bundle.
    return new com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies(userInfoProvider.get(), Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.domain.interactor.UserContactInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), friendModuleInterfaceProvider.get()), getFollowingHelper(), Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"), createNewInteractor(), new com.dalveren.app.domain.interactor.GetCoinInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), coinApiProvider.get(), meCounterProvider.get()), new com.dalveren.app.domain.interactor.GeofenceInteractor(Objects.requireNonNull(appComponent.getApplicationInstance(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), geofenceApiProvider.get(), featureToggleManagerProvider.get()), chatBadgeStoreProvider.get(), Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method"), bizChatBadgeStoreProvider.get(), new com.dalveren.app.domain.interactor.bizchat.bffapi.BizChatBffInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.getBizChatApi(), "Cannot return null from a non-@Nullable component method"), bizChatBadgeStoreProvider.get()), featureToggleManagerProvider.get(), new com.dalveren.app.domain.interactor.GetCartCountInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), meCounterProvider.get(), Objects.requireNonNull(appComponent.getCartApi(), "Cannot return null from a non-@Nullable component method")));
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
  public com.dalveren.app.react.processor.task.ReactTaskProcessor getReactTaskProcessor() {
    return new com.dalveren.app.react.processor.task.ReactTaskProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi() {
    return Objects.requireNonNull(appComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.progress.ProgressAddon getProgress() {
    return progressAddonProvider.get();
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
    return dataPointAddonProvider.get();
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

  /**
   * Builds the four collaborators for the login flow. Every call creates new interactor objects;
   * only the stores come from providers.
   */
  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors getSubAccountInteractors() {
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore subAccountInfoStore = subAccountInfoStoreProvider.get();
    com.dalveren.app.ui.subaccount.domain.interactor.SubAccountInfoInteractor subAccountInfoInteractor =
            new com.dalveren.app.ui.subaccount.domain.interactor.SubAccountInfoInteractor(eventBus, subAccountInfoStore);
    com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 syncInteractor = createSubAccountInteractor();
    com.dalveren.app.ui.subaccount.data.store.SaChatBadgeStore badgeStore = saChatBadgeStoreProvider.get();
    // The event bus is fetched and checked a second time for the send interactor. Both reads go to
    // the same application component method.
    AppEventBus sendEventBus = appComponent.getEventBus();
    Objects.requireNonNull(sendEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi subaccountApi = appComponent.getSubaccountApi();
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
    Retrofit retrofit = appComponent.getRetrofit();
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
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.UserInfoStore userInfoStore = new com.dalveren.app.data.store.UserInfoStore();
    UserInfo info = userInfoProvider.get();
    SettingConfigStore store = appComponent.getSettingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.item.ItemProcessor.Handler(eventBus, userInfoStore, info, store);
  }

  @Override
  public com.dalveren.app.network.http.api.HomeApi getHomeApi() {
    com.dalveren.app.network.http.api.HomeApi homeApi = appComponent.getHomeApi();
    Objects.requireNonNull(homeApi, "Cannot return null from a non-@Nullable component method");
    return homeApi;
  }

  /**
   * A new UserBriefStore is made per call, while ContactStore comes from its provider.
   */
  @Override
  public com.dalveren.app.network.processors.UserBriefProcessor.Handler getUserBriefProcessor() {
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ContactStore contactStore = contactStoreProvider.get();
    com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
    return new com.dalveren.app.network.processors.UserBriefProcessor.Handler(eventBus, contactStore, userBriefStore);
  }

  @Override
  public com.dalveren.addon.firebasetracker.FirebaseTrackerAddon getFirebaseTrackerHandler() {
    com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTracker = appComponent.getFirebaseTrackerAddon();
    Objects.requireNonNull(firebaseTracker, "Cannot return null from a non-@Nullable component method");
    return firebaseTracker;
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getWhatsappStore() {
    com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore tokenStateStore = appComponent.getWhatsappStore();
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
  public com.dalveren.addon.clipboard.ClipboardAddon getClipboardHandler() {
    com.dalveren.addon.clipboard.ClipboardAddon clipboard = appComponent.getClipboardAddon();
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
    com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi = appComponent.getNotificationSoundApi();
    Objects.requireNonNull(notificationSoundApi, "Cannot return null from a non-@Nullable component method");
    return notificationSoundApi;
  }

  /**
   * Combines login state, the current user info and the auth token store. If the application
   * component returns null for either store, this throws before any Handler is built.
   */
  @Override
  public com.dalveren.app.network.processors.SessionProcessor.Handler getSessionProcessor() {
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.AuthTokenStore authTokenStore = appComponent.getAuthTokenStore();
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
    AppEventBus eventBus = appComponent.getEventBus();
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
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore store = chatBadgeStoreProvider.get();
    return new com.dalveren.app.network.processors.ChatBadgeProcessor.Handler(eventBus, store);
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi getBroadcastApi() {
    com.dalveren.app.network.http.api.BroadcastApi broadcastApi = appComponent.getBroadcastApi();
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
    com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspector = appComponent.getLayoutInspectorAddon();
    Objects.requireNonNull(layoutInspector, "Cannot return null from a non-@Nullable component method");
    return layoutInspector;
  }

  @Override
  public com.dalveren.app.network.http.api.WhatsappAuthApi getWhatsappAuthApi() {
    com.dalveren.app.network.http.api.WhatsappAuthApi whatsappAuthApi = appComponent.getWhatsappAuthApi();
    Objects.requireNonNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
    return whatsappAuthApi;
  }

  @Override
  public com.dalveren.app.network.http.api.BizChatApi getBizChatApi() {
    com.dalveren.app.network.http.api.BizChatApi bizChatApi = appComponent.getBizChatApi();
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
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    JobManager manager = appComponent.getJobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.DeviceHelper deviceHelper = appComponent.getDeviceHelper();
    Objects.requireNonNull(deviceHelper, "Cannot return null from a non-@Nullable component method");
    AppStateHolder appState = appComponent.getAppStateHolder();
    Objects.requireNonNull(appState, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CartStore cartStore = cartStoreProvider_9.get();
    com.dalveren.app.data.store.AuthTokenStore authTokenStore = appComponent.getAuthTokenStore();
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
    AppEventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ItemAttributeStore itemAttributeStore = new com.dalveren.app.data.store.ItemAttributeStore();
    com.dalveren.app.data.store.ModelAttrIdMapStore modelAttrIdMapStore = new com.dalveren.app.data.store.ModelAttrIdMapStore();
    return new com.dalveren.app.network.processors.ItemAttributeProcessor.Handler(eventBus, itemAttributeStore, modelAttrIdMapStore);
  }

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

  /**
   * Same pattern as ApiServiceProvider, for the PermissionList from appComponent. It re-fetches on
   * every get() and throws on null.
   */
  public static class PermissionsProvider implements Provider {
    public final ApplicationComponent appComponent;

    public PermissionsProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.addon.permissions.impl.PermissionList permissionList = appComponent.getPermissionList();
      Objects.requireNonNull(permissionList, "Cannot return null from a non-@Nullable component method");
      return permissionList;
    }
  }

  /**
   * The raw Provider type makes get() return Object, so callers must cast the result. Every call
   * asks appComponent again, and nothing is cached in this class.
   */
  public static class ShopApiProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ShopApiProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      // Throws NullPointerException with the component message if appComponent has no shop API to
      // return.
      return Objects.requireNonNull(appComponent.getShopApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class LocationHandlerProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public LocationHandlerProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getLocationHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class SettingConfigStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public SettingConfigStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      // Each get() asks appComponent again, so this provider hands back whatever appComponent
      // returns at that moment.
      return Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts one application-component getter to a raw Provider. get() asks the component again on
   * every call and caches nothing. The same holds for the provider classes below.
   */
  public static class ContactApiProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public ContactApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      ContactApi contactApi = applicationComponent.getContactApi();
      // A null from the application component throws NullPointerException on each get() call, not
      // once at construction.
      Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
      return contactApi;
    }
  }

  public static class ReactAppDataStoreProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public ReactAppDataStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      ReactAppDataStore reactAppDataStore = applicationComponent.getReactAppDataStore();
      Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
      return reactAppDataStore;
    }
  }

  public static class DeviceStoreProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public DeviceStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      DeviceStore deviceStore = applicationComponent.getDeviceStore();
      Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
      return deviceStore;
    }
  }

  public static class UserDataSourceProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public UserDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The UserDataSource is fetched afresh on each get(). Any caching belongs to the application
     * component.
     */
    @Override
    public Object get() {
      UserDataSource userDataSource = applicationComponent.getUserDataSource();
      Objects.requireNonNull(userDataSource, "Cannot return null from a non-@Nullable component method");
      return userDataSource;
    }
  }

    public static class LocationClientProvider implements Provider {
        public final ApplicationComponent appComponent;

        public LocationClientProvider(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.addon.location.LocationClient locationClient = appComponent.getLocationClient();
            Objects.requireNonNull(locationClient, "Cannot return null from a non-@Nullable component method");
            return locationClient;
        }
    }

    public static class PermissionManagerProvider implements Provider {
        public final ApplicationComponent appComponent;

        public PermissionManagerProvider(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.addon.permissions.impl.PermissionManagerImpl permissionManager = appComponent.getPermissionManager();
            Objects.requireNonNull(permissionManager, "Cannot return null from a non-@Nullable component method");
            return permissionManager;
        }
    }

    public static class AppDataStoreProvider implements Provider {
        public final ApplicationComponent appComponent;

        public AppDataStoreProvider(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.react.modules.app.data.AppDataStore appDataStore = appComponent.getAppDataStore();
            Objects.requireNonNull(appDataStore, "Cannot return null from a non-@Nullable component method");
            return appDataStore;
        }
    }

    public static class AppInfoProvider implements Provider {
        public final ApplicationComponent appComponent;

        public AppInfoProvider(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            AppInfo appInfo = appComponent.getAppInfo();
            Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable component method");
            return appInfo;
        }
    }

    public static class DataManagerProvider implements Provider {
        public final ApplicationComponent appComponent;

        public DataManagerProvider(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.DataManager dataManager = appComponent.getDataManager();
            Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
            return dataManager;
        }
    }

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
   * Supplies the AppEventBus from the application component on each get().
   */
  public static class AppUtilProvider implements Provider<AppEventBus> {
    public final ApplicationComponent appComponent;

    public AppUtilProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppEventBus get() {
      return Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppManager2 from getManager(), rechecked for null on every get().
   */
  public static class ManagerProvider implements Provider<com.dalveren.app.manager.AppManager2> {
    public final ApplicationComponent appComponent;

    public ManagerProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.manager.AppManager2 get() {
      return Objects.requireNonNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies NotiSoundConfigStore from getNotiSoundConfigStore().
   */
  public static class SettingsStoreProvider implements Provider<com.dalveren.app.data.store.NotiSoundConfigStore> {
    public final ApplicationComponent appComponent;

    public SettingsStoreProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.data.store.NotiSoundConfigStore get() {
      return Objects.requireNonNull(appComponent.getNotiSoundConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the same SubaccountChatApi that getSubAccountInteractors reads directly from the
   * application component.
   */
  public static class SubAccountNetworkProvider implements Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> {
    public final ApplicationComponent appComponent;

    public SubAccountNetworkProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi get() {
      return Objects.requireNonNull(appComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ActivityTracker from getActivityTracker().
   */
  public static class BaseActivityProvider implements Provider<com.dalveren.app.ui.base.ActivityTracker> {
    public final ApplicationComponent appComponent;

    public BaseActivityProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.ui.base.ActivityTracker get() {
      return Objects.requireNonNull(appComponent.getActivityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ThemeStoreProvider implements Provider<ThemeStore> {
    public final ApplicationComponent appComponent;

    public ThemeStoreProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ThemeStore get() {
      return Objects.requireNonNull(appComponent.getThemeStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the application OkHttpClient, rechecked for null on every get().
   */
  public static class OkHttpClientProvider2 implements Provider<OkHttpClient> {
    public final ApplicationComponent appComponent;

    public OkHttpClientProvider2(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return Objects.requireNonNull(appComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the same SettingConfigStore that getItemProcessor reads directly.
   */
  public static class SettingConfigProvider implements Provider<SettingConfigStore> {
    public final ApplicationComponent appComponent;

    public SettingConfigProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
