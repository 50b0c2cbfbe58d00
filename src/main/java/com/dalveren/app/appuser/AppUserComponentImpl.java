/*
 * Wires together the objects that belong to one signed-in user. The constructor wraps many of the
 * user's stores, APIs and managers in Dagger's memoizing DoubleCheck providers, so each is built
 * on its first get() and then shared for the life of this component, while many getters build
 * fresh stores, processors and dependency bundles on every call. Stores that belong to the user
 * open the user module's named data stores and preferences, the user's API interfaces are created
 * from the application's Retrofit, and app-wide objects are read from the application component,
 * usually behind a null check that throws NullPointerException. Several provider fields point to
 * the same provider object, so the sub-account badge, conversation-info and conversation stores
 * are the same instances as the main ones. Builder collects the user module and the application
 * component and hands both to the constructor.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import java.util.Objects;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.domain.interactor.SetPdpaInteractor;
import com.dalveren.addon.actionsheet.ActionSheetDependencies;
import com.dalveren.addon.coinanimation.CoinAnimationHandler;
import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.permissions.PermissionProviderHolder;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlackListStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.ProductUploadStore;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UnrepliedChatCache;
import com.dalveren.app.data.store.bizchat.BizChatConversationStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.domain.interactor.GetContactInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.inappupdate.InAppUpdateConfigApi;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.network.UnpaidOrderProcessor;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.ContactApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.processors.chat.ChatSendResponseProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.FollowRedDotProcessor;
import com.dalveren.app.network.processors.notification.WalletCoinBarProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.native_home.view.WalletBarModel;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreProcessor;
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore;
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore;
import com.dalveren.app.ui.subaccount.data.store.ConvExtIdStore;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2;
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.LocationDialogChecker;
import com.dalveren.app.util.file.ChatMediaUploadFactory;
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2;
import com.path.android.jobqueue.JobManager;
import retrofit2.Retrofit;

// Dagger component for the user scope. The constructor creates each provider, stores it in
// its field and links the providers to one another through the user module and the
// application component.
public final class AppUserComponentImpl implements com.dalveren.app.react.dagger2.ReactAppComponent {
  /**
   * The application component that every pass-through getter and adapter provider reads from. It
   * is fixed at construction, so every user-level object here resolves app-wide values from the
   * same graph.
   */
  public final com.dalveren.app.application.ApplicationComponent appComponent;

  /**
   * Memoized. The first get() reads the user module's userInfo at that moment and keeps it, so a
   * later change to that module field is not seen here. Every getUserInfo caller and every store,
   * processor and interactor built in this component receives that one instance.
   */
  public Provider<UserInfo> userInfoProvider;


  /**
   * Not memoized. This adapter asks the application component for its data store manager on each
   * get() and throws NullPointerException if that is null.
   */
  public Provider<com.dalveren.app.util.datastore.DataStoreHelper> dataStoreHelper;

    /**
     * One action-required counter per component. It is shared by the action id list handler, the
     * activity notification handler and the post-login unread count interactor, so a change made
     * through one is seen by the others.
     */
    public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  /**
   * One activity counter per component, read by the activity notification handler and the
   * post-login unread count interactor.
   */
  public Provider<ActivityCounter> activityCounterProvider;

  /**
   * Memoized but not final. setFollowCounter replaces this field, so only readers that fetch it
   * after the replacement see the new counter. getFollowCounter, followCounter and
   * getFollowRedDotDependencies read the field at each call.
   */
  public Provider<FollowCounter> followCounterProvider;
    /**
     * The user's chat badge store, opened on first get over the user's "chat_badge_store" data
     * store. The sub-account badge, chat badge helper and sa chat badge fields hold this same
     * provider object, so all of them hand out one store.
     */
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;
    /**
     * Built over chatBadgeStoreProvider.get() at its own first use, so the unread count source
     * reads the same badge store that the badge processors and the resync manager update.
     */
    public Provider<com.dalveren.app.data.store.ChatUnreadCountSource> unreadCountSourceProvider;





  /**
   * Not memoized: each get() asks the application component for Retrofit again. The user's API
   * providers wrap their create call in DoubleCheck, so each of them asks only until it first
   * succeeds. Direct callers such as getInAppUpdate and chatCountInteractor ask on every call.
   */
  public Provider<retrofit2.Retrofit> retrofitClient;

  /**
   * Built once by the account factory from the user module, a method reference to the app's event
   * bus getter and the Retrofit adapter. The event bus is handed over as a getter rather than as a
   * value.
   */
  public Provider<com.dalveren.addon.socialaccount.SocialAccountHandler> socialAccountProvider;



  /**
   * Memoized over the me counter factory and the user module. setMeCounter does not change this
   * field; it only injects into the counter it is given.
   */
  public Provider<MeCounter> meCounterProvider;

    /**
     * The business chat badge store over the user's "biz_chat_badge_store" data store. The
     * post-login dependencies pass it both directly and to their business chat read interactor, so
     * both work on one store.
     */
    public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

    /**
     * Memoized with a no-argument constructor: one sub-account store per component, returned by
     * getSubAccountStore.
     */
    public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider;

  /**
   * One sub-account ChatStore per component. It is shared by the sub-account conversation store,
   * the conversation message and chat preview user processors, and getChatStore.
   * getChatPreviewSyncProcessorB builds its own ChatStore instead.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatStore> subAccountMemberStoreProvider;


  /**
   * The user's order store over the "order_store" data store. It is shared by the return list,
   * return update and return refund list dependencies.
   */
  public Provider<com.dalveren.app.data.store.order.OrderStore> orderStoreProvider;

  /**
   * Not memoized: each get() reads the application component's app and throws NullPointerException
   * if that is null.
   */
  public Provider<ShopeeApplication> applicationProvider;

  /**
   * Adapter over the application component's device store. It is not memoized and null-checks on
   * every get.
   */
  public Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;



  /**
   * The user's rating store over the "rate_store" data store, returned by getRateStore.
   */
  public Provider<com.dalveren.app.data.store.RateStore> rateStoreProvider;

  /**
   * Adapter over the application's setting config store. The data point job config store receives
   * it inside a DoubleCheck lazy, so the settings store is fetched only when that lazy is first
   * asked.
   */
  public Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * One data point job config store per component, over the user's "data_point_job_config"
     * preferences.
     */
    public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

    /**
     * Adapter over the application's HTTP client, asked again on each get(). fileInteractor reads
     * it for every interactor it builds.
     */
    public Provider<OkHttpClient> okHttpClientProvider;




  /**
   * Created from Retrofit at its first get and then shared by all getNotificationApi callers.
   */
  public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;










  /**
   * The user's unread store over the "unread_store" data store. It is shared by setMeCounter's
   * injection and by every video tab red dot interactor.
   */
  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DataStoreManager> dataStoreHelperProvider;

  /**
   * The user's AB test store over the "ab_test_store" data store. It is shared by the two
   * notification handlers and the post-login unread count interactor.
   */
  public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;

  /**
   * The user's id list store over "id_list_store". getIdListStore, the activity notification
   * handler and the post-login unread count interactor share it.
   */
  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  /**
   * Memoized chat API created from Retrofit and used by the badge and livestream resync managers.
   * getChatApi and chatApi return the application component's chat API instead, which need not be
   * this object.
   */
  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;

  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  /**
   * The user's sticker store over "sticker_store". Every chat badge count provider built here also
   * reads it.
   */
  public Provider<com.dalveren.app.data.store.StickerStore> stickerStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider> chatBadgeCountProviderProvider;

  /**
   * Built once from the memoized user info, chat API and badge store, the shared P2P store and a
   * chat interactor of its own. That interactor's count provider reads the same badge store, so
   * resyncing and counting act on one badge state.
   */
  public Provider<com.dalveren.app.manager.ChatBadgeResyncManager> chatBadgeResyncManagerProvider;

  /**
   * A memoized unreplied chat cache distinct from unrepliedChatCacheProvider. The two providers
   * each build their own instance, and getUnrepliedChatCache and the login response handler read
   * the other one.
   */
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStoreProvider;

  /**
   * Built once. Its toggle API is created from Retrofit and the fetched toggles go to the user's
   * "feature_toggle_store" preferences. The network store, the login session checker, the Pdpa
   * helper and several interactors all read this same manager.
   */
  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
  /**
   * Built once by the network manager provider from the feature toggle provider and the app's
   * network switch store getter.
   */
  public Provider<com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl> networkStoreProvider;


  /**
   * Memoized geofence API from Retrofit, returned by getGeofenceApi.
   */
  public Provider<com.dalveren.app.network.http.api.GeofenceApi> geofenceApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi> subaccountChatApiProvider;

  /**
   * One sub-account conversation store per component. subAccountStoreProvider_5 is the same
   * provider object, so the chat preview, chat preview sync and conversation sync processors and
   * the sub-account conversation store all share it.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatConversationStore> chatConversationStoreProvider;

  /**
   * Same provider object as chatBadgeStoreProvider. getChatPreviewProcessor reads the user's badge
   * store through this field.
   */
  public Provider<ChatBadgeStore> chatBadgeHelperProvider;

  /**
   * Built once over the application's sub-account API, the member ChatStore and the conversation
   * store. The preview helper, the sync interactors, the sub-account chat store and every external
   * id store read this one instance.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> saConversationStoreProvider;

  /**
   * The checkout id list store, built once by its factory from the user module and the data store
   * manager getter. The unpaid, paid, cancelled, listed and split checkout dependencies all
   * receive this same store.
   */
  public Provider<com.dalveren.app.data.store.SettingsStore> settingsStoreProvider;

    public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;

  /**
   * Memoized. The login event tracker and the offer dependencies reach this same manager through
   * analyticsManagerProvider.get() and getAnalyticsManager.
   */
  public Provider<com.dalveren.app.tracking.AnalyticsManager> analyticsManagerProvider;

  /**
   * The account settings store, built once by its factory and returned by accountSettingsStore().
   */
  public Provider<com.dalveren.app.data.store.AccountSettingsStore> accountSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.CustomerCountStore> dealStoreProvider;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> generalSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.RateStore> orderProcessorStoreProvider;

  /**
   * One conversation info store per component. subAccountConvInfoStoreProvider and
   * saConvInfoStoreProvider are this same provider, so the badge processors, the external id
   * stores and the buyer message helper share it.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> convInfoStoreProvider;

  /**
   * The user's banner store over the "banner_store" data store.
   */
  public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;

  /**
   * The user's block list store over the "black_list_store" data store, returned by
   * getBlackListStore.
   */
  public Provider<com.dalveren.app.data.store.BlackListStore> blackListStoreProvider;

  /**
   * The user's product upload store over "product_upload_store".
   */
  public Provider<com.dalveren.app.data.store.ProductUploadStore> productUploadStoreProvider;

  /**
   * Unlike its neighbours, the offer list store opens the user's "offer_list_store" preferences
   * rather than a data store.
   */
  public Provider<com.dalveren.app.data.store.OfferListStore> offerListStoreProvider;

  public Provider<com.dalveren.app.data.store.DeviceStore> productStoreProvider_1;

  /**
   * The tracking settings, built once over the app's setting config store and returned by
   * getTrackingSettings.
   */
  public Provider<com.dalveren.app.tracking.TrackingSettings> trackerHelperProvider;

  /**
   * Built once by the user session factory from the user module, the Retrofit adapter and the user
   * info provider. Both providers are passed as values, so they must be set before this assignment
   * runs.
   */
  public Provider<com.dalveren.app.util.ABTestingConfigCache> abTestingConfigCacheProvider;

  /**
   * Memoized logout API created from Retrofit.
   */
  public Provider<com.dalveren.app.network.http.api.LogoutApi> logoutApiProvider;

  /**
   * Built once from the user module, the login store getter and the login nonce API provider. That
   * provider must already be assigned when this one is built, because its value is passed.
   */
  public Provider<com.dalveren.addon.userinfo.UserInfoProviderHolder> addonUserInfoProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> apiClientProvider;

  public Provider<com.dalveren.app.data.store.NotiSoundConfigStore> notiSoundConfigStoreProvider;

  /**
   * The user's notification sound store over the "notification_sound_store" data store.
   */
  public Provider<com.dalveren.app.data.store.NotificationSoundStore> notificationSoundStoreProvider;
  /**
   * Built once by its factory from the user module and the data store manager getter.
   */
  public Provider<com.dalveren.app.data.store.SearchPrefillsStore> searchPrefillStoreProvider;
  /**
   * Built once by its provider class from the user module and the data store manager getter.
   */
  public Provider<com.dalveren.app.data.store.ChatGlobalConfigStore> chatGlobalConfigStoreProvider;
  /**
   * Built once, in the same way as the chat global config store.
   */
  public Provider<com.dalveren.app.data.store.ChatLoadStatusStore> chatLoadStatusStoreProvider;

  /**
   * Not wrapped in DoubleCheck here. It is a handler provider over a new home helper adapter and a
   * new login store adapter, and each adapter asks the application component on every get.
   */
  public Provider<com.dalveren.app.react.modules.app.data.FirstLaunchVariantHandler> reactDataProvider;

  /**
   * Built once from the login store, the memoized analytics manager and the app manager singleton.
   */
  public Provider<com.dalveren.app.tracking.LoginEventTracker> loginEventTrackerProvider;

  /**
   * Built once from the user module's "biometric_auth_store" preferences and a master key manager
   * made with the application.
   */
  public Provider<com.dalveren.addon.biometricauth.impl.store.SecurePrefsStore> biometricAuthStoreProvider;

  public Provider<com.dalveren.addon.permissions.impl.PermissionList> permissionListProvider;

  /**
   * Built once, so the holder keeps the permission list from its first build, even though
   * getPermissionList makes a new list on each call.
   */
  public Provider<com.dalveren.addon.permissions.PermissionProviderHolder> permissionProviderHolderProvider;

  /**
   * Memoized. The Retrofit interface is created only when the user-info add-on's provider first
   * asks for it.
   */
  public Provider<com.dalveren.app.network.http.api.LoginNonceApi> loginNonceApiProvider;

  /**
   * Not wrapped in DoubleCheck: each get goes through the login request provider, which holds the
   * user module, a getter for the security manager instance and the feature toggle provider,
   * passed as a value.
   */
  public Provider<com.dalveren.app.network.request.login.util.LoginSessionChecker> loginUtilProvider;

  public Provider<com.dalveren.addon.location.LocationCache> locationProvider;

  public Provider<com.dalveren.app.util.LocationDialogChecker> locationDialogCheckerProvider;

  public Provider<com.dalveren.addon.location.LocationActivityHandler> locationActivityHandlerProvider;

  public Provider<com.dalveren.app.domain.interactor.GetFriendInfoInteractor> getFriendInfoInteractorProvider;



  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotProvider;

  /**
   * Built once over the memoized screenshot detector, so this holder and getScreenshotDetector
   * share one detector.
   */
  public Provider<com.dalveren.addon.screenshot.ScreenshotProviderHolder> screenshotHelperProvider;

  /**
   * Built once. The factory result is cast to MediaBrowserHandler, so a factory returning any
   * other type fails with ClassCastException on the first get.
   */
  public Provider<com.dalveren.addon.mediabrowser.MediaBrowserBase> mediaBrowserProvider;

  public Provider<com.dalveren.app.manager.AppManager2> appManagerProvider;


  /**
   * Memoized customer search API created from Retrofit.
   */
  public Provider<com.dalveren.app.network.http.api.CustomerSearchApi> customerSearchApiProvider;

  /**
   * Not memoized. Each get makes a new shake service factory and casts its result, so getShake
   * returns a new object per call, and a result of another type fails with ClassCastException.
   */
  public Provider<com.dalveren.addon.shake.ShakeDetectorConfig> shakeDetectorProvider;

  public Provider<com.dalveren.app.data.store.IdListStore2> accountStoreProvider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi2> userAccountApi2Provider;

  /**
   * Memoized user account API. The Pdpa helper uses it twice per build, and both uses get this one
   * instance.
   */
  public Provider<com.dalveren.app.network.http.api.UserAccountApi> userAccountApiProvider;

  /**
   * One conversation store per component, returned by getConversationStore.
   */
  public Provider<com.dalveren.app.data.store.ConversationStore> conversationStoreProvider;

  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore_3;

  /**
   * Same provider object as chatBadgeStoreProvider. The field's value is copied, so the assignment
   * has to follow chatBadgeStoreProvider's; an earlier copy would be null.
   */
  public Provider<ChatBadgeStore> subAccountBadgeStoreProvider;



  /**
   * Same provider object as convInfoStoreProvider, read by getConvInfoChatBadgeProcessor.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> subAccountConvInfoStoreProvider;

  public Provider<com.dalveren.app.tracking.EventTracker> eventTrackerProvider;

  /**
   * Built once. Its activity-name callback reads the lifecycle manager's current activity each
   * time the detector calls it, not when the detector is built.
   */
  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotDetectorProvider;

  /**
   * A memoized anonymous subclass of the abstract picker, so getContactPicker always returns the
   * same picker.
   */
  public Provider<com.dalveren.addon.contactpicker.ContactPicker> contactPickerProvider_3;


  /**
   * Built once over a fresh agent message store and a fresh message store. The preview, image and
   * chat helpers share this one composite.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> subAccountChatMessageStoreProvider;

  public Provider<ShopeeApplication> shopeeApplicationProvider;

  /**
   * The customer count store, built once by its factory from the user module and the data store
   * manager getter.
   */
  public Provider<com.dalveren.app.data.store.CustomerCountStore> customerCountStoreProvider;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> chatStoreProvider_4;

  /**
   * The memoized unreplied chat cache returned by getUnrepliedChatCache and passed to the login
   * response handler.
   */
  public Provider<UnrepliedChatCache> unrepliedChatCacheProvider;

  /**
   * The user's address-book store; each get() builds a new one.
   */
  public Provider<ContactStore2> friendContactStoreProvider;

  /**
   * Wrapped in DoubleCheck, so ContactApi is created once after the first successful get. A failed
   * get stores nothing and the next get tries again. The contact interactors share the resulting
   * API.
   */
  public Provider<ContactApi> contactApiProvider;

  /**
   * Same provider object as chatConversationStoreProvider, read by the chat preview sync and
   * conversation sync processors.
   */
  public Provider<ChatConversationStore> subAccountStoreProvider_5;

  public Provider<LocationCache> locationCacheProvider;
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore_8;


  /**
   * Memoized coin API, used by each post-login coin interactor.
   */
  public Provider<com.dalveren.app.network.http.api.CoinApi> coinApiProvider;

  public Provider<com.dalveren.app.network.http.api.OtpApi> apiClient_8;

  public Provider<FollowCounter> provideCounterProvider;



  /**
   * Same provider object as chatBadgeStoreProvider, read by the badge update and conversation info
   * badge processors.
   */
  public Provider<ChatBadgeStore> saChatBadgeStoreProvider;

  /**
   * Same provider object as convInfoStoreProvider, read by getConvInfoBadgeProcessor.
   */
  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> saConvInfoStoreProvider;

  /**
   * Memoized OTP API created from Retrofit and returned by getOtpApi.
   */
  public Provider<com.dalveren.app.network.http.api.OtpApi> otpApiProvider;

  public Provider<com.dalveren.addon.shake.ShakeDetector> shakeDetectorProvider_9;

  /**
   * Not cached: each call goes through the static React application to its host's current instance
   * manager.
   */
  @Override
  public com.facebook.react.ReactInstanceManager reactInstanceManager() {
    return com.dalveren.app.react.ReactApplication.get().reactNativeHost.getReactInstanceManager();
  }

  /** The React bundle updater's records, kept in the app's "react_push" preferences. */
  public final Provider<com.ixtefen.reactpush.store.ManifestStore> manifestStoreProvider =
      DoubleCheck.provider((Provider<com.ixtefen.reactpush.store.ManifestStore>) () ->
          new com.ixtefen.reactpush.store.ManifestStore(
              ShopeeApplication.get().getSharedPreferences("react_push", android.content.Context.MODE_PRIVATE)));

  @Override
  public com.ixtefen.reactpush.store.ManifestStore manifestStore() {
    // The first call creates the manifest store over the app-private "react_push" preferences, and
    // later calls return it. The field initializer runs before the constructor body, but the
    // lambda only reaches the application at that first call.
    return manifestStoreProvider.get();
  }

  /** The React host keeps its bundles and their images in the app-private react folder. */
  @Override
  public com.dalveren.app.react.config.ReactConfig reactConfig() {
    // A new ReactConfig on every call, over the react directory of the file storage singleton.
    return new com.dalveren.app.react.config.ReactConfig(com.dalveren.app.manager.FileStorage.INSTANCE.getReactDir());
  }

  /** Bundles load from the React host's folder. */
  @Override
  public com.ixtefen.reactpush.v1.load.ReactBundleLoader getBundleLoader() {
    // Calls reactConfig() only for its directory path, so every loader comes with a new config
    // object that is not kept.
    return new com.ixtefen.reactpush.v1.load.ReactBundleLoader(reactConfig().directoryPath);
  }

  @Override
  public ShopeeApplication getApp() {
    // Returned directly, with no null check, unlike the applicationProvider field.
    return appComponent.getApp();
  }

  @Override
  public com.dalveren.app.util.datastore.DataStoreManager getDataStoreManager() {
    // This and the pass-through getters that follow return the application component's object as
    // is, with no caching and no null check here, so a null from that component reaches the
    // caller.
    return appComponent.getDataStoreManager();
  }

  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorageModule getAsyncStorage() {
    return appComponent.getAsyncStorage();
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
  public com.dalveren.addon.socialaccount.SocialAccountHandler getSocialAccountService() {
    // Unlike its pass-through neighbours, this one is user-scoped: the memoized social account
    // handler of this component.
    return socialAccountProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.AccountApi getAccountApi() {
    return appComponent.getAccountApi();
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
  public com.beetalklib.network.app.client.SocketClient getSocketClient() {
    return appComponent.getSocketClient();
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore getUserLoginStore() {
    return appComponent.getUserLoginStore();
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
  public com.dalveren.addon.firebase_perf.FirebasePerfHandler getFirebasePerfHandler() {
    return appComponent.getFirebasePerfHandler();
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfDataHandler getFirebasePerfDataHandler() {
    return appComponent.getFirebasePerfDataHandler();
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPingScheduler getTcpPingScheduler() {
    return appComponent.getTcpPingScheduler();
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
  public com.dalveren.app.network.http.api.OfferApi getOfferApi() {
    return appComponent.getOfferApi();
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
  public com.dalveren.addon.file.FileModule getFileHandler() {
    return appComponent.getFileHandler();
  }

  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareModule() {
    return appComponent.getShareModule();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountChatApi() {
    // The application component's sub-account API, unchecked. getSubaccountApi returns the same
    // object behind a null check.
    return appComponent.getSubaccountChatApi();
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoCollector getDeviceInfoCollector() {
    return appComponent.getDeviceInfoCollector();
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getTokenStateStore() {
    return appComponent.getTokenStateStore();
  }

  /**
   * The user's data store is the login store, which holds the signed-in user's info.
   */
  @Override
  public com.dalveren.app.data.store.LoginStore getUserDataStore() {
    // Throws NullPointerException if the application component has no login store. This is the
    // same object getLoginStore returns.
    return Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AccountStore getAccountStore() {
    return appComponent.getAccountStore();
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
  public com.dalveren.app.util.TimeUtil getTimeUtil() {
    return appComponent.getTimeUtil();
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
  public com.dalveren.app.domain.data.order.xfactory.OrderXFactory getOrderItemFactory() {
    // The factory's provider is a field initializer, so it exists before the constructor body
    // runs. OrderXFactory itself is built only on this method's first call.
    return orderItemFactoryProvider.get();
  }

  /**
   * Field initializer: it runs at construction, ahead of the constructor body, but only wraps the
   * constructor reference. Nothing is built until the first get.
   */
  public final Provider<com.dalveren.app.domain.data.order.xfactory.OrderXFactory> orderItemFactoryProvider =
      DoubleCheck.provider((Provider<com.dalveren.app.domain.data.order.xfactory.OrderXFactory>)
          com.dalveren.app.domain.data.order.xfactory.OrderXFactory::new);

  @Override
  public com.dalveren.app.network.http.api.ContactApi getContactApi() {
    return appComponent.getContactApi();
  }

  @Override
  public com.dalveren.app.manager.ServerRotationManager getServerRotationManager() {
    return appComponent.getServerRotationManager();
  }

  @Override
  public com.dalveren.addon.share.ShareModuleBase getShareHandler() {
    return appComponent.getShareHandler();
  }

  @Override
  public com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl getFirebaseTracker() {
    return appComponent.getFirebaseTracker();
  }

  @Override
  public com.dalveren.addon.printer.PrinterBase getPrinterHandler() {
    // Throws NullPointerException with the message when the application component has no printer
    // handler, so callers never receive null here.
    return Objects.requireNonNull(appComponent.getPrinterHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionRequestedStore getDataStore() {
    return appComponent.getDataStore();
  }

  @Override
  public com.ixtefen.sticker.StickerManager getStickerManager() {
    return appComponent.getStickerManager();
  }

  public AppUserComponentImpl(final UserScope userScopeParam,
      final ApplicationComponent appComponentParam) {
    // Stored first because every adapter and lambda below captures it and reads the application
    // component through it.
    this.appComponent = appComponentParam;
    // The lambda reads the user module's field at the first get, not at this point in the
    // constructor.
    this.userInfoProvider = DoubleCheck.provider((Provider<UserInfo>) () -> userScopeParam.userInfo);
    // Raw adapter assigned through unchecked conversion. Each get asks the application component
    // again.
    this.dataStoreHelper = new DataStoreHelperProvider(appComponentParam);
    // The three counters use no-argument constructors and are built on first get.
    this.actionRequiredCounterProvider = DoubleCheck.provider((Provider<ActionRequiredCounter>) ActionRequiredCounter::new);
    this.activityCounterProvider = DoubleCheck.provider((Provider<ActivityCounter>) ActivityCounter::new);
    this.followCounterProvider = DoubleCheck.provider((Provider<FollowCounter>) FollowCounter::new);
    // The user's own stores live in data stores named after the user (UserScope.dataStore).
    this.chatBadgeStoreProvider = DoubleCheck.provider(
        (Provider<ChatBadgeStore>) () -> new ChatBadgeStore(userScopeParam.dataStore("chat_badge_store")));
    // chatBadgeStoreProvider is read inside the lambda at its first get, so the order of these two
    // assignments does not matter for this one.
    this.unreadCountSourceProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.data.store.ChatUnreadCountSource>) () ->
            new com.dalveren.app.data.store.ChatUnreadCountSource(chatBadgeStoreProvider.get()));
    // Raw adapter assigned through unchecked conversion. Every get asks the application component
    // for Retrofit again.
    this.retrofitClient = new RetrofitProvider(appComponentParam);
    // Must follow the Retrofit assignment, because retrofitClient's current value is passed, not
    // read later.
    this.socialAccountProvider = DoubleCheck.provider(
        new AccountFactory(userScopeParam, appComponentParam::getEventBus, retrofitClient));
    // The me counter factory receives only the user module.
    this.meCounterProvider = DoubleCheck.provider(new MeCounterFactory(userScopeParam));
    // Opens the user's "biz_chat_badge_store" data store at the first get.
    this.bizChatBadgeStoreProvider = DoubleCheck.provider(
        (Provider<BizChatBadgeStore>) () -> new BizChatBadgeStore(userScopeParam.dataStore("biz_chat_badge_store")));
    // Both sub-account stores are built with no arguments on first get.
    this.subAccountStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore>) com.dalveren.app.ui.subaccount.data.store.SubAccountStore::new);
    this.subAccountMemberStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.ChatStore>) com.dalveren.app.ui.subaccount.data.store.ChatStore::new);
    // The sub-account chats' badges are the user's chat badge store (buyer and agent badges).
    this.subAccountBadgeStoreProvider = chatBadgeStoreProvider;
    // The user's unreplied chats, one cache per user component.
    this.cartStoreProvider = DoubleCheck.provider(
        (Provider<UnrepliedChatCache>) UnrepliedChatCache::new);
    // Same provider object as chatBadgeStoreProvider, so the helper, sub-account and sa badge
    // fields all return the one store.
    this.chatBadgeHelperProvider = chatBadgeStoreProvider;
    // Like the line above, this copies the provider object, so it has to follow the badge store
    // assignment.
    this.saChatBadgeStoreProvider = chatBadgeStoreProvider;
    // One conversation info store, shared through the two copies that follow.
    this.convInfoStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore>) com.dalveren.app.ui.subaccount.data.store.ConvInfoStore::new);
    // These copies hold the provider object, not a store, so all three fields yield the same
    // instance.
    this.subAccountConvInfoStoreProvider = convInfoStoreProvider;
    this.saConvInfoStoreProvider = convInfoStoreProvider;
    // Must precede the later copy into subAccountStoreProvider_5, which takes this field's value.
    this.chatConversationStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.ChatConversationStore>) com.dalveren.app.ui.subaccount.data.store.ChatConversationStore::new);
    // The member and conversation store providers are read inside the lambda at the first get.
    // Both are memoized, so this store holds the shared instances, while the sub-account API comes
    // from the application component unchecked.
    this.saConversationStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore>) () ->
            new com.dalveren.app.ui.subaccount.data.store.SAConversationStore(appComponentParam.getSubaccountApi(),
                subAccountMemberStoreProvider.get(), chatConversationStoreProvider.get()));
    // The composite owns its own agent and message stores, separate from the fresh ones other
    // getters build per call.
    this.subAccountChatMessageStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore>) () ->
            new com.dalveren.app.ui.subaccount.data.store.ChatMessageStore(
                new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(),
                new com.dalveren.app.ui.subaccount.data.store.MessageStore()));
    // Opens the user's "order_store" data store at the first get.
    this.orderStoreProvider = DoubleCheck.provider(
        (Provider<OrderStore>) () -> new OrderStore(userScopeParam.dataStore("order_store")));
    // Reads the app's setting config store at the first get, without a null check.
    this.trackerHelperProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.tracking.TrackingSettings>) () ->
            new com.dalveren.app.tracking.TrackingSettings(appComponentParam.getSettingConfigStore()));
    // Not memoized: the null check runs on each get.
    this.applicationProvider = () -> Objects.requireNonNull(appComponentParam.getApp(), "Cannot return null from a non-@Nullable component method");
    // A new adapter that null-checks the application's device store on each get.
    this.deviceStoreProvider = new DeviceStoreProvider(appComponentParam);
    // The React data bridge's first-launch variant handler, over the home helper and login store.
    this.reactDataProvider = new com.dalveren.app.react.modules.app.data.HelperStoreProvider(
        new HomeHelperProvider(appComponentParam), new LoginStoreProvider(appComponentParam));
    // Opens the user's "rate_store" data store at the first get.
    this.rateStoreProvider = DoubleCheck.provider(
        (Provider<RateStore>) () -> new RateStore(userScopeParam.dataStore("rate_store")));
    // Not memoized. It is passed into a lazy below rather than fetched here.
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appComponentParam);
    // The lazy wrapper is created at this provider's first get, and it fetches the settings store
    // only at its own first use.
    this.dataPointJobConfigStoreProvider = DoubleCheck.provider(
        (Provider<DataPointJobConfigStore>) () -> new DataPointJobConfigStore(
            userScopeParam.preferences("data_point_job_config"), DoubleCheck.lazy(settingConfigStoreProvider)));
    // Not memoized: each get returns whatever client the application component currently holds.
    this.okHttpClientProvider = new OkHttpClientProvider2(appComponentParam);
    // Retrofit is asked at the first get, not at construction.
    this.notificationApiProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.network.http.api.NotificationApi>) () ->
            retrofitClient.get().create(com.dalveren.app.network.http.api.NotificationApi.class));
    // The preferences and the key manager are created together at the first get and kept for the
    // life of this component.
    this.biometricAuthStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.addon.biometricauth.impl.store.SecurePrefsStore>) () -> {
          // The static application accessor, not the component's getApp, supplies the context for
          // the key manager.
          ShopeeApplication app = ShopeeApplication.get();
          // The store keeps its entries in the user module's "biometric_auth_store" preferences.
          return new com.dalveren.addon.biometricauth.impl.store.SecurePrefsStore(
              userScopeParam.preferences("biometric_auth_store"),
              new com.dalveren.addon.biometricauth.impl.store.cipher.MasterKeyManager(app));
        });
    // The one screenshot detector of the user, also handed out by getScreenshotDetector.
    this.screenshotDetectorProvider = DoubleCheck.provider(
        (Provider<com.dalveren.addon.screenshot.ScreenshotDetector>) () ->
            new com.dalveren.addon.screenshot.impl.MediaStoreScreenshotDetector(ShopeeApplication.get(), () -> {
              // The screen in front, as the activity lifecycle tracker last saw it.
              android.app.Activity activity = appComponentParam.getLifeCycleManager().currentActivity.get();
              // A null current activity yields an empty name instead of calling getClass on null.
              return activity == null ? "" : activity.getClass().getSimpleName();
            }));
    // The holder wraps screenshotDetectorProvider.get(), so it and getScreenshotDetector share one
    // detector.
    this.screenshotHelperProvider = DoubleCheck.provider(
        (Provider<com.dalveren.addon.screenshot.ScreenshotProviderHolder>) () ->
            new com.dalveren.addon.screenshot.impl.DefaultScreenshotDetector(screenshotDetectorProvider.get()));
    // The media browser add-on's handler: the launcher of the app's image browser, from its factory.
    this.mediaBrowserProvider = DoubleCheck.provider(
        (Provider<com.dalveren.addon.mediabrowser.MediaBrowserBase>) () ->
            new com.dalveren.addon.mediabrowser.MediaBrowserBase((com.dalveren.addon.mediabrowser.MediaBrowserHandler)
                new MediaBrowserFactory(userScopeParam).get()) {});
    // Retrofit is asked when the coin API is first needed.
    this.coinApiProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.network.http.api.CoinApi>) () ->
            retrofitClient.get().create(com.dalveren.app.network.http.api.CoinApi.class));
    // The user's stores and APIs below were declared and read by their getters but never built.
    this.unreadStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.UnreadStore>) () ->
        new com.dalveren.app.data.store.UnreadStore(userScopeParam.dataStore("unread_store")));
    // Opens the user's "ab_test_store" data store at the first get.
    this.abTestStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.AbTestStore>) () ->
        new com.dalveren.app.data.store.AbTestStore(userScopeParam.dataStore("ab_test_store")));
    // The factory object itself is cast to a Provider and wrapped, so it builds the checkout id
    // list store once.
    this.settingsStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.SettingsStore>)
        new CheckoutIdListStoreFactory(userScopeParam, appComponentParam::getDataStoreManager));
    // Same pattern as the line above: the factory runs once, on the first get.
    this.accountSettingsStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.AccountSettingsStore>)
        new MyCustomerIdListStoreFactory(userScopeParam, appComponentParam::getDataStoreManager));
    // Opens the user's "banner_store" data store at the first get.
    this.bannerStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.BannerStore>) () ->
        new com.dalveren.app.data.store.BannerStore(userScopeParam.dataStore("banner_store")));
    // Opens the user's "black_list_store" data store at the first get.
    this.blackListStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.BlackListStore>) () ->
        new com.dalveren.app.data.store.BlackListStore(userScopeParam.dataStore("black_list_store")));
    // Opens the user's "notification_sound_store" data store at the first get.
    this.notificationSoundStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.NotificationSoundStore>) () ->
        new com.dalveren.app.data.store.NotificationSoundStore(userScopeParam.dataStore("notification_sound_store")));
    // The factory receives the data store manager getter, not the manager, so the manager is read
    // only when the factory runs.
    this.searchPrefillStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.SearchPrefillsStore>)
        new SearchPrefillsStoreFactory(userScopeParam, appComponentParam::getDataStoreManager));
    // Built by its provider class on the first get, from the user module and the data store
    // manager getter.
    this.chatGlobalConfigStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ChatGlobalConfigStore>)
        new ChatGlobalConfigStoreProvider(userScopeParam, appComponentParam::getDataStoreManager));
    // Same pattern as the chat global config store.
    this.chatLoadStatusStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ChatLoadStatusStore>)
        new ChatLoadStatusStoreProvider(userScopeParam, appComponentParam::getDataStoreManager));
    // Built with no arguments on first get.
    this.conversationStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.data.store.ConversationStore>) com.dalveren.app.data.store.ConversationStore::new);
    // A second, independent memoized cache; it does not share state with cartStoreProvider's.
    this.unrepliedChatCacheProvider = DoubleCheck.provider((Provider<UnrepliedChatCache>) UnrepliedChatCache::new);
    // Each of these user APIs is created from Retrofit on its first get and then reused.
    this.chatApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.ChatApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.ChatApi.class));
    this.geofenceApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.GeofenceApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.GeofenceApi.class));
    this.customerSearchApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.CustomerSearchApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.CustomerSearchApi.class));
    this.userAccountApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.UserAccountApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.UserAccountApi.class));
    this.otpApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.OtpApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.OtpApi.class));
    // retrofitClient and userInfoProvider are passed as values here, so both were assigned earlier
    // in the constructor.
    this.abTestingConfigCacheProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.util.ABTestingConfigCache>) new UserSessionFactory(userScopeParam, retrofitClient, userInfoProvider));
    // Opens the user's "sticker_store" data store at the first get.
    this.stickerStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.StickerStore>) () ->
        new com.dalveren.app.data.store.StickerStore(userScopeParam.dataStore("sticker_store")));
    // Opens the user's "id_list_store" data store at the first get.
    this.idListStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.IdListStore>) () ->
        new com.dalveren.app.data.store.IdListStore(userScopeParam.dataStore("id_list_store")));
    // The customer count factory runs once, on the first get.
    this.customerCountStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.CustomerCountStore>)
        new CustomerOrderCountStoreFactory(userScopeParam, appComponentParam::getDataStoreManager));
    // Opens the user's "product_upload_store" data store at the first get.
    this.productUploadStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ProductUploadStore>) () ->
        new com.dalveren.app.data.store.ProductUploadStore(userScopeParam.dataStore("product_upload_store")));
    // Uses the user module's preferences rather than a data store.
    this.offerListStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.OfferListStore>) () ->
        new com.dalveren.app.data.store.OfferListStore(userScopeParam.preferences("offer_list_store")));
    // Both stores use no-argument constructors, built on first get.
    this.userInfoStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.data.store.UserInfoStore>) com.dalveren.app.data.store.UserInfoStore::new);
    this.bizChatParticipantStoreProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.data.store.bizchat.BizChatParticipantStore>) com.dalveren.app.data.store.bizchat.BizChatParticipantStore::new);
    // The logout API is created from Retrofit at its first get.
    this.logoutApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.LogoutApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.LogoutApi.class));
    // Built once from the memoized user info and chat API, a new livestream status store and the
    // app's event bus.
    this.chatLivestreamStatusResyncManagerProvider = DoubleCheck.provider(
        (Provider<com.dalveren.app.manager.ChatLivestreamStatusResyncManager>) () ->
            new com.dalveren.app.manager.ChatLivestreamStatusResyncManager(userInfoProvider.get(), chatApiProvider.get(),
                new com.dalveren.app.data.store.LivestreamStatusStore(), appComponentParam.getEventBus()));
    // Permission providers: the activity's own when it has one, else a manager over the stores.
    this.permissionProviderHolderProvider = DoubleCheck.provider(
        (Provider<com.dalveren.addon.permissions.PermissionProviderHolder>) () ->
            new com.dalveren.app.ui.permissions.PermissionProviderFactory(appComponentParam.getLoginStore(),
                appComponentParam.getDataStore(), getPermissionList()));
    // Resyncs the user's chat badges; its chat interactor counts them from the same badge store.
    this.chatBadgeResyncManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.manager.ChatBadgeResyncManager>) () ->
        new com.dalveren.app.manager.ChatBadgeResyncManager(userInfoProvider.get(), chatApiProvider.get(),
            chatBadgeStoreProvider.get(), getChatP2PStore(), appComponentParam.getEventBus(),
            new com.dalveren.app.domain.interactor.chat.ChatInteractor(appComponentParam.getEventBus(),
                new com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider(
                    chatBadgeStoreProvider.get(), getStickerStore(), userInfoProvider.get()))));
    // The signed-in user's analytics session, sent to the attribution and Firebase trackers.
    this.analyticsManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.tracking.AnalyticsManager>) () ->
        new com.dalveren.app.tracking.AnalyticsManager(appComponentParam.getLoginStore(),
            java.util.Arrays.<com.dalveren.app.tracking.EventTracker>asList(new com.dalveren.app.tracking.AppsFlyerTracker(),
                new com.dalveren.app.tracking.FirebaseTracker(
                    com.google.firebase.analytics.FirebaseAnalytics.getInstance(appComponentParam.getApp())))));
    // The shake detector module, a new one on each get.
    this.shakeDetectorProvider = () -> (com.dalveren.addon.shake.ShakeDetectorConfig) new ShakeServiceFactory(userScopeParam).get();
    // The user's address-book store (local or the friends SDK's), a new one on each get.
    this.friendContactStoreProvider = new ContactStoreProvider(userScopeParam, appComponentParam::getDataStoreManager);
    // The adapter is wrapped so ContactApi is created at most once after a successful get. The
    // contact store provider just above is not wrapped.
    this.contactApiProvider = DoubleCheck.provider((Provider<ContactApi>) new ContactApiProvider(appComponentParam));
    // The toggles fetched for this user are kept in the user's own preferences.
    this.featureToggleManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.FeatureToggleManager>) () ->
        new com.dalveren.app.util.FeatureToggleManager(
            retrofitClient.get().create(com.dalveren.app.network.http.api.PlatformFeatureToggleApi.class),
            new com.dalveren.app.data.store.DataPrefStore(userScopeParam.preferences("feature_toggle_store"), null, null, null),
            null, userInfoProvider.get(), appComponentParam.getEventBus()));
    // featureToggleManagerProvider's value is passed here, so this assignment has to follow the
    // toggle manager's.
    this.networkStoreProvider = DoubleCheck.provider(new com.dalveren.app.network.NetworkManagerProvider(
        featureToggleManagerProvider, appComponentParam::getNetworkSwitchStore));
    // The login screens' marketing session: login events to the user's analytics and the app's
    // Firebase events.
    this.loginEventTrackerProvider = DoubleCheck.provider((Provider<com.dalveren.app.tracking.LoginEventTracker>) () ->
        new com.dalveren.app.tracking.LoginEventTracker(appComponentParam.getLoginStore(), analyticsManagerProvider.get(),
            com.dalveren.app.manager.AppManager.INSTANCE));
    // The system contact picker.
    this.contactPickerProvider_3 = DoubleCheck.provider((Provider<com.dalveren.addon.contactpicker.ContactPicker>) () ->
        new com.dalveren.addon.contactpicker.impl.AbstractContactPicker() {});
    // The sub-account conversations, the same store its conversation processors share.
    this.subAccountStoreProvider_5 = chatConversationStoreProvider;
    // The login requests' session check: the integrity checks' risk tags, behind its toggle.
    this.loginUtilProvider = (Provider<com.dalveren.app.network.request.login.util.LoginSessionChecker>)
        new LoginRequestUtilProvider(userScopeParam, com.dalveren.security.AntiRepackManager::getInstance, featureToggleManagerProvider);
    // The user-info add-on's account provider (the stored user and its login nonce), registered on
    // the add-on's holder when first built: its API builds Retrofit, so not before the first use.
    this.loginNonceApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.LoginNonceApi>) () ->
        retrofitClient.get().create(com.dalveren.app.network.http.api.LoginNonceApi.class));
    // loginNonceApiProvider is passed as a value, so it has to be assigned just before this line.
    this.addonUserInfoProvider = DoubleCheck.provider(
        new AccountInfoModuleProvider(userScopeParam, appComponentParam::getLoginStore, loginNonceApiProvider));
  }

  public static Builder builder() {
    // A new, empty Builder; both setters must be called before build().
    return new Builder();
  }

  /**
   * Builds a new Dependencies on every call. The checkout and order item stores are new instances
   * each time, while the checkout id list (SettingsStore) comes from its provider.
   */
  @Override
  public com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Dependencies unpaidOrdersDependencies() {
    // Each call builds a new Dependencies around the app-wide event bus.
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    // A null event bus aborts here, before any store is created or the id list provider is
    // touched.
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    SettingsStore checkoutIdStore = settingsStoreProvider.get();
    OrderItemStore orderItemStore = new OrderItemStore();
    return new com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Dependencies(eventBus, checkoutItemStore, checkoutIdStore, orderItemStore);
  }

  @Override
  public com.dalveren.app.data.store.DebugPrefStore getDebugPrefStore() {
    // Throws NullPointerException with the message when the application component has no debug
    // preference store.
    com.dalveren.app.data.store.DebugPrefStore debugPrefStore = appComponent.getDebugPrefStore();
    Objects.requireNonNull(debugPrefStore, "Cannot return null from a non-@Nullable component method");
    return debugPrefStore;
  }

  @Override
  public com.dalveren.app.util.ABTestingConfigCache getAbTestingConfigCache() {
    // The memoized config cache built by the user session factory.
    return abTestingConfigCacheProvider.get();
  }

  @Override
  public com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Dependencies emailVerifiedDependencies() {
    // The event bus is checked before either provider below is asked, so a null bus builds
    // nothing.
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The user info and the user's stored rows both come from their providers.
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.data.store.UserInfoStore userInfoStore = userInfoStoreProvider.get();
    return new com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Dependencies(eventBus, info, userInfoStore);
  }

  @Override
  public DataPointJobConfigStore getDataPointJobConfigStore() {
    // The memoized job config store over the user's "data_point_job_config" preferences.
    return dataPointJobConfigStoreProvider.get();
  }

  @Override
  public com.dalveren.app.web.processor.NewCheckoutProcessor.NewCheckoutDeps getWebProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // A new order notification store for every call.
    com.dalveren.app.data.store.OrderNotiStore orderNotiStore = new com.dalveren.app.data.store.OrderNotiStore();
    return new com.dalveren.app.web.processor.NewCheckoutProcessor.NewCheckoutDeps(eventBus, orderNotiStore);
  }

  @Override
  public UserInfo getUserInfo() {
    // Always the instance captured at the first get of userInfoProvider.
    return userInfoProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.StickerStore getStickerStore() {
    // The memoized sticker store over "sticker_store".
    return stickerStoreProvider.get();
  }

  /**
   * Declared after the constructor but with no initializer, so the constructor's assignment is its
   * only value.
   */
  public Provider<com.dalveren.app.data.store.UserInfoStore> userInfoStoreProvider;
  /**
   * Assigned in the constructor, like the field above.
   */
  public Provider<com.dalveren.app.data.store.bizchat.BizChatParticipantStore> bizChatParticipantStoreProvider;
  /**
   * Assigned in the constructor; it depends on the chat API provider, which is assigned before it.
   */
  public Provider<com.dalveren.app.manager.ChatLivestreamStatusResyncManager> chatLivestreamStatusResyncManagerProvider;

  @Override
  public com.dalveren.app.data.store.IdListStore getIdListStore() {
    // The memoized id list store, shared with the notification interactors.
    return idListStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore() {
    // The memoized store built by the customer count factory.
    return customerCountStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.ProductUploadStore getProductUploadStore() {
    return productUploadStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.OfferListStore getOfferListStore() {
    // The memoized store over the user's "offer_list_store" preferences.
    return offerListStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.UserInfoStore getUserInfoStore() {
    // The memoized user info store that emailVerifiedDependencies also receives.
    return userInfoStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore() {
    return bizChatParticipantStoreProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.LogoutApi getLogoutApi() {
    // The memoized logout API.
    return logoutApiProvider.get();
  }

  @Override
  public com.dalveren.app.manager.ChatLivestreamStatusResyncManager getChatLivestreamStatusResyncManager() {
    // The memoized resync manager; its livestream status store exists only inside it.
    return chatLivestreamStatusResyncManagerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.GeofenceApi getGeofenceApi() {
    // The memoized geofence API.
    return geofenceApiProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.AgentMessageStore getAgentMessageStore() {
    // A new agent message store per call, separate from the one inside the sub-account message
    // composite.
    return new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore();
  }

  /** The sub-account's chat store (its member list), the one subAccountMemberStoreProvider holds. */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.ChatStore getChatStore() {
    return subAccountMemberStoreProvider.get();
  }

  @Override
  public FollowCounter getFollowCounter() {
    // Reads the field at call time, so it reflects any earlier setFollowCounter.
    return followCounterProvider.get();
  }

  /**
   * Field initializer that wraps only the constructor reference; the downloader is built on the
   * first get.
   */
  public final Provider<com.dalveren.addon.modeldownloader.ModelDownloaderService> modelDownloaderServiceProvider =
      DoubleCheck.provider((Provider<com.dalveren.addon.modeldownloader.ModelDownloaderService>)
          com.dalveren.addon.modeldownloader.impl.ModelDownloaderImpl::new);

  @Override
  public com.dalveren.addon.modeldownloader.ModelDownloaderService getModelDownloaderService() {
    // The memoized model downloader.
    return modelDownloaderServiceProvider.get();
  }

  /** The action-required entries deleted on this device, shared by the id list and activity handlers. */
  public final com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache actionRequiredDeleteCache =
      new com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache();

  @Override
  public com.dalveren.app.network.processors.action.ActionIdListProcessor.ActionIdListHandler getActionIdListHandler() {
    // The group and content stores are new on each call, while the AB test store, the counter and
    // the delete cache are shared with the activity notification handler.
    return new com.dalveren.app.network.processors.action.ActionIdListProcessor.ActionIdListHandler(
        appComponent.getEventBus(), abTestStoreProvider.get(), new com.dalveren.app.data.store.ActionGroupStore(),
        new com.dalveren.app.data.store.ActionContentStore(), actionRequiredCounterProvider.get(),
        actionRequiredDeleteCache);
  }

  @Override
  public com.dalveren.app.network.processors.notification.ActivityNotificationProcessor.ActivityNotificationHandler getActivityNotificationHandler() {
    // A new interactor per call over the shared AB test, counter, id list and user info instances
    // and the component's one delete cache.
    return new com.dalveren.app.network.processors.notification.ActivityNotificationProcessor.ActivityNotificationHandler(
        new com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor(appComponent.getEventBus(),
            abTestStoreProvider.get(), actionRequiredCounterProvider.get(), idListStoreProvider.get(),
            activityCounterProvider.get(), userInfoProvider.get(), actionRequiredDeleteCache));
  }

  /**
   * Field initializer; the add-on is built on the first get.
   */
  public final Provider<com.dalveren.addon.coinanimation.CoinAnimationAddon> coinAnimationAddonProvider =
      DoubleCheck.provider((Provider<com.dalveren.addon.coinanimation.CoinAnimationAddon>)
          com.dalveren.addon.coinanimation.CoinAnimationAddon::new);

  @Override
  public com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon() {
    // The memoized coin animation add-on.
    return coinAnimationAddonProvider.get();
  }

  /** Downloads for React Native go through the app's HTTP client. */
  @Override
  public com.dalveren.app.domain.interactor.FileInteractor fileInteractor() {
    // A new interactor on each call, with the HTTP client asked again from the application
    // component each time.
    return new com.dalveren.app.domain.interactor.FileInteractor(appComponent.getEventBus(), okHttpClientProvider.get());
  }

  @Override
  public com.dalveren.app.data.store.RnImageStore rnImageStore() {
    // A new React Native image store per call.
    return new com.dalveren.app.data.store.RnImageStore();
  }

  /**
   * Field initializer; the preloader is built on the first get and shared afterwards.
   */
  public final Provider<com.dalveren.app.ui.home.native_home.HomePreloader> homePreloaderProvider =
      DoubleCheck.provider((Provider<com.dalveren.app.ui.home.native_home.HomePreloader>)
          com.dalveren.app.ui.home.native_home.HomePreloader::new);

  @Override
  public com.dalveren.app.ui.home.native_home.HomePreloader homePreloader() {
    return homePreloaderProvider.get();
  }

  /**
   * Field initializer; one warm-up manager per component, built on the first get.
   */
  public final Provider<com.dalveren.app.application.PageWarmUpManager> pageWarmUpManagerProvider =
      DoubleCheck.provider((Provider<com.dalveren.app.application.PageWarmUpManager>)
          com.dalveren.app.application.PageWarmUpManager::new);

  @Override
  public com.dalveren.app.application.PageWarmUpManager pageWarmUpManager() {
    return pageWarmUpManagerProvider.get();
  }

  /** The app's caches live in the application's cache directory. */
  public final Provider<com.dalveren.app.manager.StorageManager> storageManagerProvider =
      DoubleCheck.provider((Provider<com.dalveren.app.manager.StorageManager>)
          () -> new com.dalveren.app.manager.StorageManager(ShopeeApplication.get()));

  @Override
  public com.dalveren.app.manager.StorageManager storageManager() {
    // The memoized storage manager built with the static application.
    return storageManagerProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationMessageProcessor getConversationMessageProcessor() {
    // A new message store per call, with the shared member ChatStore.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ConversationMessageProcessor(appComponent.getEventBus(),
        new com.dalveren.app.ui.subaccount.data.store.MessageStore(), subAccountMemberStoreProvider.get());
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.OrderIdProcessor getOrderIdProcessor() {
    // The id store opens the app's "sa_id_store" preferences directly rather than the user
    // module's, so every user on the device reads the same file.
    return new com.dalveren.app.ui.subaccount.data.network.processors.OrderIdProcessor(appComponent.getEventBus(),
        new com.dalveren.app.data.store.order.OrderItemStore(),
        new com.dalveren.app.ui.subaccount.data.store.IdStore(
            ShopeeApplication.get().getSharedPreferences("sa_id_store", android.content.Context.MODE_PRIVATE)));
  }

  /** The sub-account badges are the user's chat badge store. */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreSyncProcessor getSaChatBadgeStoreSyncProcessor() {
    // A new processor per call over the one badge store.
    return new com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreSyncProcessor(chatBadgeStoreProvider.get());
  }

  /** The special permissions the app asks for: exact alarms. A new list on each call. */
  @Override
  public com.dalveren.addon.permissions.impl.PermissionList getPermissionList() {
    // singletonList makes a fixed one-element list; the permission object is new per call.
    return new com.dalveren.addon.permissions.impl.PermissionList(java.util.Collections.singletonList(
        new com.dalveren.addon.permissions.impl.special.ExactAlarmPermission(ShopeeApplication.get())));
  }

  /** Hands a business chat send job the message store and upload helper it works with. */
  @Override
  public void registerJob(com.dalveren.app.util.jobs.SendBizChatAlarmJob job) {
    // getBizChatMessageStore returns a new store, so each job gets its own store and upload
    // factory.
    job.bizChatStore = getBizChatMessageStore();
    job.fileHelper = createFileHelper();
  }

  /** Replaces the user's follow counter; later readers get the one given. */
  @Override
  public void setFollowCounter(FollowCounter followCounter) {
    // Objects already built with the old counter, such as earlier follow red dot dependencies,
    // keep it.
    this.followCounterProvider = DoubleCheck.provider((Provider<FollowCounter>) () -> followCounter);
  }

  @Override
  public com.dalveren.app.data.store.ConversationStore getConversationStore() {
    // The memoized conversation store.
    return conversationStoreProvider.get();
  }

  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberBase getPhoneNumberHandler() {
    com.dalveren.addon.phonenumber.PhoneNumberBase phoneNumberHandler = appComponent.getPhoneNumberHandler();
    // Fails fast with NullPointerException so the caller never receives a null handler.
    Objects.requireNonNull(phoneNumberHandler, "Cannot return null from a non-@Nullable component method");
    return phoneNumberHandler;
  }

  @Override
  public com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore getBottomTabBarStore() {
    com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore bottomTabBarStore = appComponent.getBottomTabBarStore();
    // Fails fast with NullPointerException rather than returning null.
    Objects.requireNonNull(bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
    return bottomTabBarStore;
  }

  @Override
  public SettingConfigStore getSettingConfigStore() {
    SettingConfigStore store = appComponent.getSettingConfigStore();
    // Not cached; each call asks the application component again.
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public ActionRequiredCounter getActionRequiredCounter() {
    // The counter shared with the notification handlers.
    return actionRequiredCounterProvider.get();
  }

  @Override
  public void registerSubAccountJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job) {
    // The message store and the upload factory are set before the event bus check, so a null bus
    // leaves the job with those two fields set and no bus when the call throws.
    job.messageStore = new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore();
    job.chatMediaUploaderFactory = createFileHelper();
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    job.dataEventBus = eventBus;
  }

  @Override
  public com.dalveren.addon.zenbedex.ProviderHolder getZenbedexHandler() {
    com.dalveren.addon.zenbedex.ProviderHolder zenbedexHandler = appComponent.getZenbedexHandler();
    // Fails fast with NullPointerException rather than returning null.
    Objects.requireNonNull(zenbedexHandler, "Cannot return null from a non-@Nullable component method");
    return zenbedexHandler;
  }

  @Override
  public com.dalveren.app.data.store.NotiSoundConfigStore getNotiSoundConfigStore() {
    com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore = appComponent.getNotiSoundConfigStore();
    // The application's notification sound config, not the user's notification sound store.
    Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
    return notiSoundConfigStore;
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationApi getNotificationApi() {
    // The memoized notification API.
    return notificationApiProvider.get();
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotDetector getScreenshotDetector() {
    // The same detector that the screenshot holder wraps.
    return screenshotDetectorProvider.get();
  }


  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor getConvInfoChatBadgeProcessor() {
    // Both stores come through the copied provider fields, so this processor works on the main
    // conversation info and badge stores.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor(subAccountConvInfoStoreProvider.get(), subAccountBadgeStoreProvider.get());
  }

  @Override
  public ChatBadgeStore getChatBadgeStore() {
    // The one badge store that every copied badge field also returns.
    return chatBadgeStoreProvider.get();
  }

  @Override
  public com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource getUnreadCountSource() {
    // The memoized unread count source over the same badge store.
    return unreadCountSourceProvider.get();
  }

  @Override
  public void registerFileUploader(com.dalveren.app.util.file.uploaders.ImageUploadTask imageUploadTask) {
    // Each upload task gets its own uploader, built with the current server rotation manager and
    // the memoized user info.
    imageUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public void registerFileUploader(com.dalveren.app.util.file.uploaders.VideoUploadTask videoUploadTask) {
    // Same injection as injectVideoUploadTask.
    videoUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public com.dalveren.addon.contactpicker.ContactPicker getContactPicker() {
    // The memoized anonymous picker.
    return contactPickerProvider_3.get();
  }

  @Override
  public com.dalveren.app.util.datastore.DataStoreManager getDatastoreProvider() {
    com.dalveren.app.util.datastore.DataStoreManager dataStoreManager = appComponent.getDataStoreManager();
    // Same object as getDataStoreManager, but null-checked here.
    Objects.requireNonNull(dataStoreManager, "Cannot return null from a non-@Nullable component method");
    return dataStoreManager;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor getChatPreviewUserProcessor() {
    // The event bus is checked first. The member ChatStore and the badge store are shared, while
    // the message store, preview helper and interactor are new on each call.
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.MessageStore conversationStore = new com.dalveren.app.ui.subaccount.data.store.MessageStore();
    com.dalveren.app.ui.subaccount.data.store.ChatStore memberStore = subAccountMemberStoreProvider.get();
    ChatBadgeStore badgeStore = subAccountBadgeStoreProvider.get();
    com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper previewHelper = createSubAccountHelper();
    UserInfo info = userInfoProvider.get();
    com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 interactor = createSubAccountInteractor();
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor(eventBus, conversationStore, memberStore, badgeStore, previewHelper, info, interactor);
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
    // Fails fast with NullPointerException rather than returning null.
    com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore = appComponent.getDeeplinkWhitelistStore();
    Objects.requireNonNull(deeplinkWhitelistStore, "Cannot return null from a non-@Nullable component method");
    return deeplinkWhitelistStore;
  }

  @Override
  public com.dalveren.app.data.store.SessionStore getSessionStore() {
    // A new session store per call, over the null-checked device store and the memoized user info.
    return new com.dalveren.app.data.store.SessionStore(getDeviceStore(), getUserInfo());
  }

  @Override
  public void registerUploadJob(com.dalveren.app.util.jobs.SendBizChatAlarmJob job) {
    // Same effect as registerJob: a new business chat store and upload factory for the job.
    job.bizChatStore = new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
    job.fileHelper = createFileHelper();
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessorDependencies getChatProcessor() {
    // Java evaluates arguments left to right, so the user info and both stores are created before
    // the event bus check, which comes last.
    return new com.dalveren.app.network.processors.chat.ChatProcessorDependencies(userInfoProvider.get(), new com.dalveren.app.data.store.ChatMessageStore(), new com.dalveren.app.ui.subaccount.data.store.MessageStore(), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.util.file.ChatMediaUploadFactory createFileHelper() {
    // A new upload factory per call; a null setting config store throws before construction.
    return new com.dalveren.app.util.file.ChatMediaUploadFactory(Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ThemeStore getThemeStore() {
    // Not cached here; the application component decides whether the theme store is shared.
    return Objects.requireNonNull(appComponent.getThemeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    // The device store that getDeviceInfo, getSessionStore and the post-login dependencies also
    // read.
    return Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RegionConfigStore getRegionConfigStore() {
    // Also read by getFollowRedDotDependencies, which null-checks it itself.
    return Objects.requireNonNull(appComponent.getRegionConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps getWebProcessor2() {
    // A new holder per call, around the null-checked event bus.
    return new com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.util.file.FileUploader createFileUploader() {
    // The rotation manager is null-checked before the memoized user info is read.
    return new com.dalveren.app.util.file.FileUploader(Objects.requireNonNull(appComponent.getServerRotationManager(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeHelper getHomeHelper() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
  }


  @Override
  public com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsStoreHolder getExtendedProcessor2() {
    // A new holder per call, over the null-checked device store.
    return new com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsStoreHolder(Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.addon.logger.LoggerBase getLoggerHandler() {
    return Objects.requireNonNull(appComponent.getLoggerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  public final com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper createSubAccountHelper() {
    // A new helper per call over the memoized sub-account conversation store and message
    // composite, so all helpers work on the same data.
    return new com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper(saConversationStoreProvider.get(), subAccountChatMessageStoreProvider.get());
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaHelper getAuthHelper() {
    // Reading the static field initialises PdpaHelper before it is constructed.
    boolean pdpaPending = com.dalveren.app.ui.auth2.PdpaHelper.Companion.getPdpaPending();
    // The event bus is fetched and checked twice and the user account API is asked twice; the
    // memoized provider returns one API for both interactors.
    return new com.dalveren.app.ui.auth2.PdpaHelper(featureToggleManagerProvider.get(), new SetPdpaInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userAccountApiProvider.get(), new com.dalveren.app.domain.interactor.SetAccountTimeInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userAccountApiProvider.get())));
  }

  @Override
  public com.dalveren.addon.toast.ToastBase getToastHandler() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getToastHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.ItemSnapshotLoadProcessor.ItemSnapshotDependencies getItemSnapshotDependencies() {
    // Both snapshot stores are new on each call.
    return new com.dalveren.app.network.request.ItemSnapshotLoadProcessor.ItemSnapshotDependencies(new com.dalveren.app.data.store.ItemSnapshotStore(), new com.dalveren.app.data.store.ModelStore());
  }

  public final com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper createChatroomHelper() {
    // createSubAccountHelper runs twice, so the agent and buyer helpers get separate helper
    // objects over the same shared stores. The job manager is checked once for each helper.
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper(new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper(Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(), createSubAccountHelper(), userInfoProvider.get()), new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper(Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.MessageStore(), createSubAccountHelper(), convInfoStoreProvider.get()), subAccountChatMessageStoreProvider.get());
  }

  @Override
  public com.dalveren.app.manager.AppManager2 getManager() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
  }


  @Override
  public com.dalveren.app.web.processor.ArchiveReturnProcessor.ArchiveReturnDeps getWebProcessor3() {
    // A new return item store per call.
    return new com.dalveren.app.web.processor.ArchiveReturnProcessor.ArchiveReturnDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.data.store.order.ReturnItemStore());
  }

  @Override
  public com.dalveren.app.network.http.api.CustomerSearchApi getCustomerSearchApi() {
    // The memoized customer search API.
    return customerSearchApiProvider.get();
  }

  public final com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 createSubAccountInteractor() {
    // A new interactor per call over the shared sub-account conversation store.
    return new com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), saConversationStoreProvider.get());
  }

  @Override
  public com.dalveren.navigator.Navigator2 getNavigator() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.userinfo.UserInfoProviderHolder getUserInfoProviderHolder() {
    // The memoized add-on provider; building it is what first creates the login nonce API.
    return addonUserInfoProvider.get();
  }

  @Override
  public com.dalveren.marketplacecomponents.core.MarketplaceComponent getMarketplaceComponent() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getMarketplaceComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionList getPermissionsHandler() {
    // The application component's permission list, distinct from the new lists getPermissionList
    // builds.
    return Objects.requireNonNull(appComponent.getPermissionsHandler(), "Cannot return null from a non-@Nullable component method");
  }

    @Override
    public com.dalveren.app.ui.subaccount.data.store.SubAccountStore getSubAccountStore() {
        // The memoized sub-account store.
        return subAccountStoreProvider.get();
    }

  @Override
  public com.dalveren.app.web.processor.BAStatusProcessor.BAStatusDeps getWebProcessor4() {
    // The event bus check runs before the user info is read, and the login store check runs last.
    return new com.dalveren.app.web.processor.BAStatusProcessor.BAStatusDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  public final com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor createChatInteractor() {
    // A new interactor per call over the shared P2P store, the application's chat API and the
    // memoized user info.
    return new com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), getChatP2PStore(), Objects.requireNonNull(appComponent.getChatApi(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.data.store.BannerStore getBannerStore() {
    // The memoized banner store.
    return bannerStoreProvider.get();
  }


  /** A new chat interactor that counts the user's chat badges, as the badge resync manager's. */
  @Override
  public com.dalveren.app.domain.interactor.chat.ChatInteractor getChatInteractor() {
    // A new interactor and count provider per call, over the shared badge and sticker stores and
    // the user info.
    return new com.dalveren.app.domain.interactor.chat.ChatInteractor(appComponent.getEventBus(),
        new com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider(
            chatBadgeStoreProvider.get(), getStickerStore(), userInfoProvider.get()));
  }

  @Override
  public com.dalveren.app.tracking.AnalyticsManager getAnalyticsManager() {
    // The memoized analytics manager.
    return analyticsManagerProvider.get();
  }

  /** The PDPA helper under the name the login screens read. */
  @Override
  public com.dalveren.app.ui.auth2.PdpaHelper getPdpaHelper() {
    // A new Pdpa helper on each call, because getAuthHelper builds one each time.
    return getAuthHelper();
  }

  /** The permission provider holder under its holder name. */
  @Override
  public PermissionProviderHolder getPermissionProviderHolder() {
    // The memoized permission holder.
    return getPermissions();
  }

  /**
   * A cancelled checkout's stores, as the paid checkout's: new checkout item and order
   * notification stores, the user's checkout id list.
   */
  @Override
  public com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.Dependencies checkoutCancelDependencies() {
    // The event bus is checked before either store is created.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.Dependencies(eventBus,
        new CheckoutItemStore(), new OrderNotiStore(), settingsStoreProvider.get());
  }

  /** A checkout list's stores: new checkout items, and the user's checkout id list. */
  @Override
  public com.dalveren.app.network.processors.order.CheckoutListProcessor.Dependencies getCheckoutListDeps() {
    // The event bus is checked before the checkout item store is created.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.order.CheckoutListProcessor.Dependencies(eventBus,
        new CheckoutItemStore(), settingsStoreProvider.get());
  }

  /** A split checkout's stores: the user's checkout id list and new checkout and order stores. */
  @Override
  public com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps splitCheckoutDeps() {
    // The event bus is checked first, then the shared id list store is fetched.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps(eventBus,
        settingsStoreProvider.get(), new CheckoutItemStore(), new OrderNotiStore());
  }

  /** The return list's stores: new return items, and the user's order store for the id lists. */
  @Override
  public com.dalveren.app.network.processors.order.ReturnListProcessor.Dependencies returnListDependencies() {
    // The event bus is checked before the return item store is created.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.order.ReturnListProcessor.Dependencies(eventBus,
        new ReturnItemStore(), orderStoreProvider.get());
  }

  /** A return's update: the user's order notification lists and order store. */
  @Override
  public com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnUpdateDependencies returnUpdateDependencies() {
    // The event bus is checked before the stores are built.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnUpdateDependencies(eventBus,
        new OrderNotiStore(), orderStoreProvider.get());
  }

  /** An offer's status change: the user's offer store and the analytics tracker. */
  @Override
  public com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.Dependencies getOfferDependencies() {
    // A new offer store per call, with the memoized analytics manager.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.Dependencies(eventBus,
        new com.dalveren.app.data.store.OfferStore(), getAnalyticsManager());
  }

  /** An order's update: the user's order id lists and order notification lists. */
  @Override
  public com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor.Dependencies getOrderDependencies() {
    // Needs no event bus: two new stores per call.
    return new com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor.Dependencies(
        new com.dalveren.app.data.store.order.OrderIdListStore(), new OrderNotiStore());
  }

  /** A new friend info interactor over the user's P2P chat store and feature toggles. */
  public final GetFriendInfoInteractor getFriendInfoInteractor() {
    // A new interactor per call over the shared toggles and P2P store.
    return new GetFriendInfoInteractor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"),
        featureToggleManagerProvider.get(), getChatP2PStore());
  }

  @Override
  public ContactStore2 getShopeeContactStore() {
    // Whatever the contact store provider yields on this get.
    return friendContactStoreProvider.get();
  }

  /** A new GetContactInteractor over its own ContactInfoStore. */
  @Override
  public GetContactInteractor getContactInteractor() {
    // A new ContactInfoStore and friend info interactor per call, with the memoized contact API.
    return new GetContactInteractor(appComponent.getEventBus(), contactApiProvider.get(), new ContactInfoStore(),
        friendContactStoreProvider.get(), getFriendInfoInteractor());
  }

  /**
   * Backing field for getChatP2PStore, created on the first call to that method.
   */
  public com.dalveren.app.data.store.ChatP2PStore chatP2PStore;

  /** One P2P chat store per user component. */
  @Override
  public synchronized com.dalveren.app.data.store.ChatP2PStore getChatP2PStore() {
    // The check and creation run under the component's monitor, so concurrent first calls all
    // receive the same store.
    if (chatP2PStore == null) {
      chatP2PStore = new com.dalveren.app.data.store.ChatP2PStore();
    }
    return chatP2PStore;
  }

  @Override
  public ApiService getApiService() {
    ApiService apiService = appComponent.getApiService();
    // Fails fast with NullPointerException rather than returning null.
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }

  @Override
  public CoinAnimationHandler getCoinAnimationHandler() {
    CoinAnimationHandler coinAnimationHandler = appComponent.getCoinAnimationHandler();
    // Fails fast with NullPointerException rather than returning null.
    Objects.requireNonNull(coinAnimationHandler, "Cannot return null from a non-@Nullable component method");
    return coinAnimationHandler;
  }

  @Override
  public LoginSessionChecker getLoginUtil() {
    // Whatever the login request provider yields on this get, since the field is not memoized.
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
    SyncLatestConversationInteractor2 latestConversationSyncInteractor = createSubAccountInteractor();
    return new ChatPreviewSyncProcessor(eventBus, agentMessageStore, chatConversationStore, conversationPreviewHelper, latestConversationSyncInteractor);
  }

  @Override
  public CheckoutPaidProcessor.Dependencies getCheckoutPaidDependencies() {
    // The event bus is checked before the two new stores and the shared id list are fetched.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    return new CheckoutPaidProcessor.Dependencies(eventBus, checkoutItemStore, orderNotiStore, settingsStore);
  }

  @Override
  public FeatureToggleManager getFeatureToggleManager() {
    // The memoized feature toggle manager.
    return featureToggleManagerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl getNetworkStore() {
    // The memoized network store.
    return networkStoreProvider.get();
  }

  @Override
  public FollowRedDotProcessor.Dependencies getFollowRedDotDependencies() {
    // The counter is read before the two null checks, so a null config store or bus throws after
    // the counter has been fetched.
    FollowCounter followCounter = followCounterProvider.get();
    RegionConfigStore configStore = appComponent.getRegionConfigStore();
    Objects.requireNonNull(configStore, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new FollowRedDotProcessor.Dependencies(followCounter, configStore, eventBus);
  }

  @Override
  public BlackListStore getBlackListStore() {
    // The memoized block list store.
    return blackListStoreProvider.get();
  }

  @Override
  public ConversationSyncProcessor getConversationSyncProcessor() {
    // The event bus is checked before the new agent store and the shared conversation store are
    // fetched.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AgentMessageStore agentMessageStore = new AgentMessageStore();
    ChatConversationStore chatConversationStore = subAccountStoreProvider_5.get();
    return new ConversationSyncProcessor(eventBus, agentMessageStore, chatConversationStore);
  }

  @Override
  public UserAccountApi getUserAccountApi() {
    // The memoized user account API.
    return userAccountApiProvider.get();
  }

  @Override
  public ChatBadgeResyncManager getChatBadgeResyncManager() {
    // The memoized resync manager.
    return chatBadgeResyncManagerProvider.get();
  }

  @Override
  public void registerSubAccountJob(SAToBuyerSendChatJob job) {
    // Delegates, so both entry points inject a job the same way.
    injectSAToBuyerSendChatJob(job);
  }

  @Override
  public void injectSAToBuyerSendChatJob(SAToBuyerSendChatJob sAToBuyerSendChatJob) {
    // Each job gets its own message store, upload factory and preview helper.
    MessageStore messageStore = new MessageStore();
    sAToBuyerSendChatJob.messageStore = messageStore;
    ChatMediaUploadFactory chatMediaUploadFactory = createFileHelper();
    sAToBuyerSendChatJob.chatMediaUploaderFactory = chatMediaUploadFactory;
    ConversationPreviewHelper conversationPreviewHelper = createSubAccountHelper();
    sAToBuyerSendChatJob.msgPreviewHelper = conversationPreviewHelper;
    // A new external id store per job, over the shared sub-account conversation and conversation
    // info stores.
    ConvExtIdStore convExtIdStore = new ConvExtIdStore(saConversationStoreProvider.get(), convInfoStoreProvider.get());
    sAToBuyerSendChatJob.convExtIdStore = convExtIdStore;
    // The event bus is read last, so a null bus throws after the job's other fields have been set.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    sAToBuyerSendChatJob.dataEventBus = eventBus;
  }

  @Override
  public ReturnRefundListProcessor.Dependencies getReturnRefundListDependencies() {
    // The event bus is checked before the return item store is created.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ReturnItemStore returnItemStore = new ReturnItemStore();
    OrderStore orderStore = orderStoreProvider.get();
    return new ReturnRefundListProcessor.Dependencies(eventBus, returnItemStore, orderStore);
  }

  @Override
  public PermissionProviderHolder getPermissions() {
    // The memoized holder, built with the permission list of its first build.
    return permissionProviderHolderProvider.get();
  }

  @Override
  public void setMeCounter(MeCounter meCounter) {
    // The unread store is injected before the event bus is checked, so a null bus leaves the
    // counter with only its store set when the call throws.
    MeCounter_MembersInjector.injectMStore(meCounter, unreadStoreProvider.get());
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    MeCounter_MembersInjector.injectMEventBus(meCounter, eventBus);
  }

  @Override
  public ActionSheetDependencies getActionSheetHandler() {
    // Fails fast with NullPointerException rather than returning null.
    ActionSheetDependencies actionSheetDependencies = appComponent.getActionSheetHandler();
    Objects.requireNonNull(actionSheetDependencies, "Cannot return null from a non-@Nullable component method");
    return actionSheetDependencies;
  }

  @Override
  public RateStore getRateStore() {
    // The memoized rating store.
    return rateStoreProvider.get();
  }

  @Override
  public ChatMessageStore getChatMessageStore() {
    // A new chat message store per call.
    return new ChatMessageStore();
  }

  @Override
  public LoginEventTracker getLoginEventTracker() {
    // The memoized login event tracker.
    return loginEventTrackerProvider.get();
  }

  @Override
  public MeCounter getMeCounter() {
    // The memoized me counter.
    return meCounterProvider.get();
  }

  @Override
  public UnrepliedChatCache getUnrepliedChatCache() {
    // The cache from unrepliedChatCacheProvider, not the one from cartStoreProvider.
    return unrepliedChatCacheProvider.get();
  }

  @Override
  public ActivityCounter getActivityCounter() {
    // The memoized activity counter.
    return activityCounterProvider.get();
  }

  @Override
  public WalletCoinBarProcessor.Dependencies getWalletCoinBarDependencies() {
    // A new wallet bar model per call, over the memoized user info.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    WalletBarModel walletBarModel = new WalletBarModel(userInfoProvider.get());
    return new WalletCoinBarProcessor.Dependencies(eventBus, walletBarModel);
  }

  @Override
  public ChatSendResponseProcessor.BizChatSendContext getBizChatSendContext() {
    // Both business chat stores are new on each call.
    return new ChatSendResponseProcessor.BizChatSendContext(new BizChatConversationStore(), new BizChatMessageStore());
  }

  @Override
  public ChatSendResponseProcessor.ChatSendContext getChatSendContext() {
    // A new message store and chat interactor per call, with the shared P2P store.
    return new ChatSendResponseProcessor.ChatSendContext(new ChatMessageStore(), getChatP2PStore(), createChatInteractor());
  }

  /** Like getChatPreviewSyncProcessor, over the buyer chats' MessageStore and ChatStore. */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessorB getChatPreviewSyncProcessorB() {
    // A new ChatStore here rather than the memoized member store the other preview processors use.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessorB(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.MessageStore(), new com.dalveren.app.ui.subaccount.data.store.ChatStore(), createSubAccountHelper(), createSubAccountInteractor());
  }

  @Override
  public UnpaidOrderProcessor.OrderDependencies getUnpaidOrderDependencies() {
    // The event bus is checked before the order and checkout stores are created.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OrderItemStore orderItemStore = new OrderItemStore();
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    return new UnpaidOrderProcessor.OrderDependencies(eventBus, orderItemStore, checkoutItemStore);
  }

  @Override
  public SaChatBadgeStoreProcessor getSaChatBadgeStoreProcessor() {
    // A new processor per call over the one badge store.
    return new SaChatBadgeStoreProcessor(chatBadgeStoreProvider.get());
  }

  @Override
  public ActivityTracker getActivityTracker() {
    // Fails fast with NullPointerException rather than returning null.
    ActivityTracker activityTracker = appComponent.getActivityTracker();
    Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
    return activityTracker;
  }

  /**
   * Not memoized: each call asks for Retrofit and creates the config interface again.
   */
  @Override
  public InAppUpdateConfigApi getInAppUpdate() {
    // The in-app update config is fetched through the app's Retrofit, as the user's other APIs.
    return retrofitClient.get().create(InAppUpdateConfigApi.class);
  }


    @Override
    public com.dalveren.app.network.processors.response.ResponseProcessor getResponseProcessor() {
        // A new response processor per call.
        return new com.dalveren.app.network.processors.response.ResponseProcessor();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Fails fast with NullPointerException rather than returning null.
        OkHttpClient client = appComponent.getOkHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }

    @Override
    public com.dalveren.addon.notify.bridge.NotifyModuleHolder getNotifyBridge() {
        // Fails fast with NullPointerException rather than returning null.
        com.dalveren.addon.notify.bridge.NotifyModuleHolder notifyBridge = appComponent.getNotifyBridge();
        Objects.requireNonNull(notifyBridge, "Cannot return null from a non-@Nullable component method");
        return notifyBridge;
    }

    @Override
    public EventBus getEventBus() {
        // Not cached; each call asks the application component again.
        EventBus eventBus = appComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }

  @Override
  public com.dalveren.app.network.http.api.ChatApi chatApi() {
    // The application component's chat API, not the memoized chatApiProvider instance.
    com.dalveren.app.network.http.api.ChatApi chatApi = appComponent.getChatApi();
    Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return chatApi;
  }

  @Override
  public com.dalveren.app.util.friends.FriendsHelper getFriendsHelper() {
    // A new friends helper per call around the checked event bus.
    com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.util.friends.FriendsHelper(eventBus);
  }



  @Override
  public com.dalveren.addon.file.FileHandler fileHandler() {
    // The app's file module makes the handler for the application context.
    com.dalveren.addon.file.FileModule fileModule = appComponent.getFileHandler();
    Objects.requireNonNull(fileModule, "Cannot return null from a non-@Nullable component method");
    // The context comes from the application component's getApp, which is not null-checked here.
    return fileModule.getFactory().create(appComponent.getApp());
  }

  @Override
  public com.dalveren.app.data.store.AccountSettingsStore accountSettingsStore() {
    // The memoized account settings store.
    return accountSettingsStoreProvider.get();
  }

  @Override
  public FollowCounter followCounter() {
    // Reads the field at call time, so it reflects setFollowCounter.
    return followCounterProvider.get();
  }

  /**
   * New per call, over the memoized me counter, as the post-login dependencies build theirs.
   */
  @Override
  public com.dalveren.app.domain.interactor.GetCartCountInteractor chatCountInteractor() {
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    // Retrofit is asked and CartApi created on every call, with the memoized me counter.
    return new com.dalveren.app.domain.interactor.GetCartCountInteractor(eventBus, meCounterProvider.get(),
        retrofitClient.get().create(com.dalveren.app.network.http.api.CartApi.class));
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies getPostLoginDependencies() {
    // The event bus is checked before anything else is built.
    EventBus eventBus = Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    // Retrofit is fetched once and used for both the business chat API and the cart API below.
    retrofit2.Retrofit retrofit = retrofitClient.get();
    UserInfo userInfo = userInfoProvider.get();
    // A new unread count interactor over the shared AB test store, counters, id list and user
    // info.
    com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor notiUnreadCountInteractor =
        new com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor(eventBus, abTestStoreProvider.get(),
            getActionRequiredCounter(), idListStoreProvider.get(), getActivityCounter(), userInfo);
    // A new video tab red dot interactor, over the shared unread store and toggles.
    com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor videoRedDotInteractor =
        getShopeeVideoBottomBarRedDotInteractor();
    com.dalveren.app.domain.interactor.bizchat.bffapi.SyncBizChatReadInteractor bizChatReadInteractor =
        new com.dalveren.app.domain.interactor.bizchat.bffapi.SyncBizChatReadInteractor(eventBus,
            retrofit.create(com.dalveren.app.network.http.api.BizChatApi.class), bizChatBadgeStoreProvider.get());
    // Same construction as chatCountInteractor, but over the Retrofit fetched above.
    com.dalveren.app.domain.interactor.GetCartCountInteractor cartCountInteractor =
        new com.dalveren.app.domain.interactor.GetCartCountInteractor(eventBus, meCounterProvider.get(),
            retrofit.create(com.dalveren.app.network.http.api.CartApi.class));
    // Arguments run left to right, so the device, login and setting config stores are checked in
    // that order, each before the next is fetched.
    return new com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies(userInfo,
        Objects.requireNonNull(appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.domain.interactor.RefreshUserInfoInteractor(eventBus, userInfo),
        new com.dalveren.app.ui.follow.following.ContactInteractor(eventBus, getContactInteractor()),
        Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"),
        notiUnreadCountInteractor,
        new com.dalveren.app.domain.interactor.GetCoinInteractor(eventBus, coinApiProvider.get(), meCounterProvider.get()),
        videoRedDotInteractor, chatBadgeStoreProvider.get(),
        Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method"),
        bizChatBadgeStoreProvider.get(), bizChatReadInteractor, featureToggleManagerProvider.get(), cartCountInteractor);
  }

  @Override
  public com.dalveren.app.data.store.LoginStore getLoginStore() {
    // The same login store that getUserDataStore returns.
    return Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.VoucherDependencies promotionVoucherDependencies() {
    // The navigator is checked before the user info is read, and the login store check comes last.
    return new com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.VoucherDependencies(Objects.requireNonNull(appComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.data.store.AbTestStore getAbTestStore() {
    // The memoized AB test store.
    return abTestStoreProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi() {
    // The same API getSubaccountApi on the pass-through side returns, but null-checked here.
    return Objects.requireNonNull(appComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps getUserLocationDeps() {
    // A new holder per call around the checked event bus.
    return new com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor getChatJobResultProcessor() {
    // A new agent message store per call.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore());
  }

  @Override
  public com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps getUserShopRefreshDeps() {
    // Needs only the memoized user info.
    return new com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps(userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies getChatBadgeReadDependencies() {
    // The badge store and the resync manager are shared, while the chat interactor is new and
    // counts from that same badge store.
    return new com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), chatBadgeStoreProvider.get(), chatBadgeResyncManagerProvider.get(), getChatInteractor());
  }

  @Override
  public JobManager getJobManager() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getJobManager(), "Cannot return null from a non-@Nullable component method");
  }


  @Override
  public com.dalveren.addon.filepicker.FilePickerAddon getFilePickerHandler() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getFilePickerHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConvInfoStore getConvInfoStore() {
    // The conversation info store shared with the badge processors.
    return convInfoStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.MeCacheStore getMeCacheStore() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getMeCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationCache getLocationHandler() {
    // The application component's location handler, null-checked on each call.
    return Objects.requireNonNull(appComponent.getLocationHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.shake.ShakeDetectorConfig getShake() {
    // A new object per call, since the shake provider is not memoized.
    return shakeDetectorProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.LogUploadApi getLogUploadApi() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getLogUploadApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectVideoUploadTask(com.dalveren.app.util.file.uploaders.VideoUploadTask videoUploadTask) {
    // Same injection as registerFileUploader for video tasks.
    videoUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore() {
    // A new store per call; registerJob and registerUploadJob both go through a new one.
    return new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
  }

  @Override
  public com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor getShopeeVideoBottomBarRedDotInteractor() {
    // Retrofit is asked and the red dot API created on every call, with the shared unread store
    // and toggles.
    return new com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor(retrofitClient.get().create(com.dalveren.app.network.http.api.ShopeeVideoBottomTabRedDotApi.class), unreadStoreProvider.get(), featureToggleManagerProvider.get(), Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceInfo() {
    // Same null-checked device store as getDeviceStore.
    return getDeviceStore();
  }

  @Override
  public com.dalveren.app.util.ClientStatsSyncManager getClientStatsSyncManager() {
    // Fails fast with NullPointerException rather than returning null.
    return Objects.requireNonNull(appComponent.getClientStatsSyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor getChatPreviewProcessor() {
    // The agent store, helper and interactor are new on each call, while the conversation store,
    // the badge store and the user info are shared.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(), chatConversationStoreProvider.get(), chatBadgeHelperProvider.get(), userInfoProvider.get(), createSubAccountHelper(), createSubAccountInteractor());
  }

  @Override
  public com.dalveren.app.network.processors.notification.DataEventBusHolder getDataEventBusHolder() {
    // A new holder per call around the checked event bus.
    return new com.dalveren.app.network.processors.notification.DataEventBusHolder(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor getChatJobResultEventProcessor() {
    // A new message store per call.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor(Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.ui.subaccount.data.store.MessageStore());
  }

  /** The sub-account chat lists of this user, made on first use. */
  private com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore subAccountChatStore;

  /**
   * Synchronized on the component, like getChatP2PStore, so its first creation happens only once.
   */
  private synchronized com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore getSubAccountChatStore() {
    if (subAccountChatStore == null) {
      // A null sub-account API throws before the field is set, so the next call tries again.
      subAccountChatStore = new com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore(
          Objects.requireNonNull(appComponent.getSubaccountApi(), "Cannot return null from a non-@Nullable component method"),
          saConversationStoreProvider.get());
    }
    return subAccountChatStore;
  }

  /**
   * Builds the four collaborators of a sub-account login: the full and latest conversation syncs,
   * this user's sub-account chat store and the interactor that tells the server the account is ready.
   */
  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors getSubAccountInteractors() {
    // The event bus is checked before the chat store is created on its first use.
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore chatStore = getSubAccountChatStore();
    // The full sync interactor shares the sub-account conversation store with the chat store and
    // the latest sync interactor.
    com.dalveren.app.ui.subaccount.domain.interactor.SyncAllConversationInteractor syncAllInteractor =
            new com.dalveren.app.ui.subaccount.domain.interactor.SyncAllConversationInteractor(eventBus, saConversationStoreProvider.get(), chatStore);
    com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2 syncInteractor = createSubAccountInteractor();
    // Fetched again here and checked before the send interactor is built.
    com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi subaccountApi = appComponent.getSubaccountApi();
    Objects.requireNonNull(subaccountApi, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor sendInteractor =
            new com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor(subaccountApi);
    return new com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors(syncAllInteractor,
            syncInteractor, chatStore, sendInteractor);
  }

  @Override
  public Retrofit getRetrofit() {
    // The application component's Retrofit, null-checked. retrofitClient hands out the same value.
    Retrofit retrofit = appComponent.getRetrofit();
    Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
    return retrofit;
  }

  @Override
  public com.dalveren.app.data.store.UnreadStore getUnreadStore() {
    // The memoized unread store.
    return unreadStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore() {
    // The memoized notification sound store.
    return notificationSoundStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.SearchPrefillsStore getSearchPrefillStore() {
    // The memoized search prefill store.
    return searchPrefillStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.ChatGlobalConfigStore getChatGlobalConfigStore() {
    // The memoized chat global config store.
    return chatGlobalConfigStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.ChatLoadStatusStore getChatLoadStatusStore() {
    // The memoized chat load status store.
    return chatLoadStatusStoreProvider.get();
  }

  @Override
  public com.dalveren.app.tracking.TrackingSettings getTrackingSettings() {
    // The memoized tracking settings.
    return trackerHelperProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.HomeApi getHomeApi() {
    // Fails fast with NullPointerException rather than returning null.
    com.dalveren.app.network.http.api.HomeApi homeApi = appComponent.getHomeApi();
    Objects.requireNonNull(homeApi, "Cannot return null from a non-@Nullable component method");
    return homeApi;
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getWhatsappStore() {
    // Same object as getTokenStateStore, but null-checked here.
    com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore tokenStateStore = appComponent.getTokenStateStore();
    Objects.requireNonNull(tokenStateStore, "Cannot return null from a non-@Nullable component method");
    return tokenStateStore;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor getSaChatBadgeStoreUpdateProcessor() {
    // The copied badge field, so this works on the one chat badge store.
    return new com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor(saChatBadgeStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.OtpApi getOtpApi() {
    // The memoized OTP API.
    return otpApiProvider.get();
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotProviderHolder getScreenshot() {
    // The memoized holder over the shared detector.
    return screenshotHelperProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi getNotificationSoundApi() {
    // Fails fast with NullPointerException rather than returning null.
    com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi = appComponent.getNotificationSoundApi();
    Objects.requireNonNull(notificationSoundApi, "Cannot return null from a non-@Nullable component method");
    return notificationSoundApi;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.MessageStore getMessageStore() {
    // A new message store per call.
    return new com.dalveren.app.ui.subaccount.data.store.MessageStore();
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi getBroadcastApi() {
    // Fails fast with NullPointerException rather than returning null.
    com.dalveren.app.network.http.api.BroadcastApi broadcastApi = appComponent.getBroadcastApi();
    Objects.requireNonNull(broadcastApi, "Cannot return null from a non-@Nullable component method");
    return broadcastApi;
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor getConvInfoBadgeProcessor() {
    // Both stores come through copied fields of the main conversation info and badge providers.
    return new com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor(saConvInfoStoreProvider.get(), saChatBadgeStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.http.api.WhatsappAuthApi getWhatsappAuthApi() {
    // Fails fast with NullPointerException rather than returning null.
    com.dalveren.app.network.http.api.WhatsappAuthApi whatsappAuthApi = appComponent.getWhatsappAuthApi();
    Objects.requireNonNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
    return whatsappAuthApi;
  }

  /**
   * Gathers the eleven dependencies of the login response handler, in the order of its
   * constructor. Application-level ones are checked in turn, so the first null throws before any
   * later getter runs.
   */
  @Override
  public com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler getLoginResponseHandler() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.getLoginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    JobManager manager = appComponent.getJobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.NetworkUtil networkUtil = appComponent.getNetworkUtil();
    Objects.requireNonNull(networkUtil, "Cannot return null from a non-@Nullable component method");
    // Uses the static application accessor, not the component's getApp.
    com.dalveren.app.application.ShopeeApplication app = com.dalveren.app.application.ShopeeApplication.get();
    // The cache from unrepliedChatCacheProvider, the same one getUnrepliedChatCache returns.
    UnrepliedChatCache unrepliedChatCache = unrepliedChatCacheProvider.get();
    com.dalveren.app.data.store.UserLoginStore userLoginStore = getUserLoginStore();
    // The red dot interactor and the chat list interactor are new on each call.
    com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor redDotInteractor = getShopeeVideoBottomBarRedDotInteractor();
    com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor chatInteractor = createChatInteractor();
    return new com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler(eventBus, loginStore, info,
            manager, networkUtil, app, unrepliedChatCache, userLoginStore, redDotInteractor, chatInteractor,
            featureToggleManagerProvider.get());
  }

  public static final class Builder {
    /**
     * Stays null until appUserModule is called; this setter does not check its argument.
     */
    public UserScope appUserModule;

    /**
     * Set only through the setter below, which rejects null at once.
     */
    public com.dalveren.app.application.ApplicationComponent appComponent;

    public Builder() {
    }

    public Builder appUserModule(UserScope appUserModule) {
      this.appUserModule = appUserModule;
      return this;
    }

    public Builder appComponent(com.dalveren.app.application.ApplicationComponent appComponent) {
      // Throws NullPointerException at once on null, before the builder's field is changed.
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public AppUserComponent build() {
      // Both requirement checks run before the component is constructed.
      com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(appComponent, com.dalveren.app.application.ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent);
    }
  }



  /**
   * A raw adapter: get returns Object and is not cached, so every call asks the application
   * component for Retrofit.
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
   * A raw adapter that returns the application component's location handler, null-checked on each
   * get.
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
   * Returns the application component's device store, null-checked on each get.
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
   * Returns the application component's login store, null-checked on each get.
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
   * Returns the application component's contact API, null-checked on each get.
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
   * Returns the application component's HTTP client, null-checked on each get.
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
   * Returns the application component's chat API, null-checked on each get.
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
   * Returns the application component's home helper on each get; the React data provider is built
   * over a new one.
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
   * Returns the application component's data store manager on each get; dataStoreHelper holds one
   * of these.
   */
  public static class DataStoreHelperProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public DataStoreHelperProvider(com.dalveren.app.application.ApplicationComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getDataStoreManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the application component's permission list, null-checked on each get.
   */
  public static class PermissionsProvider implements Provider {
    public final ApplicationComponent appComponent;

    public PermissionsProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.addon.permissions.impl.PermissionList permissionList = appComponent.getPermissionsHandler();
      Objects.requireNonNull(permissionList, "Cannot return null from a non-@Nullable component method");
      return permissionList;
    }
  }

  /**
   * Returns the application component's location handler on each get, the same value
   * LocationProvider returns.
   */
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

  /**
   * Returns the application component's setting config store; it is not memoized, and the data
   * point job config store receives it inside a lazy.
   */
  public static class SettingConfigStoreProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public SettingConfigStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the other adapters, get creates the ContactApi from the application's Retrofit rather
   * than reading a finished API.
   */
  public static class ContactApiProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public ContactApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      // The contact API is served by the application's Retrofit, as the other user APIs are. A null
      // Retrofit throws NullPointerException on each get() call, not once at construction.
      Retrofit retrofit = applicationComponent.getRetrofit();
      Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit.create(ContactApi.class);
    }
  }

  /**
   * Returns the application component's React feature flags, null-checked on each get.
   */
  public static class ReactAppDataStoreProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public ReactAppDataStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      ReactFeatureFlags reactAppDataStore = applicationComponent.getReactFeatureFlags();
      Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
      return reactAppDataStore;
    }
  }

  /**
   * Returns the application component's device store; deviceStoreProvider holds one of these.
   */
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







  /**
   * Same adapter pattern, for appComponent.getLoginStore().
   */
  public static class LoginStoreProvider implements Provider {
    /**
     * Returns the application component's login store on each get; the React data provider is
     * built over a new one.
     */
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public LoginStoreProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.data.store.LoginStore loginStore = appComponent.getLoginStore();
      Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }

  /**
   * Same adapter pattern, for appComponent.getEventBus().
   */
  public static class EventBusProvider implements Provider {
    /**
     * Returns the application component's event bus, null-checked on each get.
     */
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public EventBusProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }


  /**
   * Supplies the EventBus from the application component on each get().
   */
  public static class AppUtilProvider implements Provider<EventBus> {
    /**
     * Typed, unlike the raw adapters above, so no unchecked conversion is needed where it is
     * assigned.
     */
    public final ApplicationComponent appComponent;

    public AppUtilProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventBus get() {
      return Objects.requireNonNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Typed adapter returning the application component's app manager, null-checked on each get.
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
   * Typed adapter that returns the application component's notification sound config store on each
   * get.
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
   * Typed adapter returning the application component's sub-account API, null-checked on each get.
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
   * Typed adapter returning the application component's activity tracker, null-checked on each
   * get.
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

  /**
   * Typed adapter returning the application component's theme store, null-checked on each get.
   */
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
   * Typed adapter behind okHttpClientProvider; fileInteractor asks it for the client on every
   * call.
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
   * Typed counterpart of SettingConfigStoreProvider, returning the same null-checked store on each
   * get.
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
