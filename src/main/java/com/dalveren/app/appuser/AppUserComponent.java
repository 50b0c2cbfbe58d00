package com.dalveren.app.appuser;

import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;

/**
 * Combines ApplicationComponent, NetworkProcessorComponent, AppUserBaseComponent and
 * OrderFactoryComponent. An implementation must supply every method of all four parents as well as
 * those declared here.
 */
public interface AppUserComponent extends ApplicationComponent, NetworkProcessorComponent, AppUserBaseComponent, OrderFactoryComponent {

    com.dalveren.addon.modeldownloader.ModelDownloaderService getModelDownloaderService();

    /** The user-info add-on's holder, with the account provider registered on it. */
    com.dalveren.addon.userinfo.UserInfoProviderHolder getUserInfoProviderHolder();

    DataPointJobConfigStore getDataPointJobConfigStore();

    UserInfo getUserInfo();


    ActionRequiredCounter getActionRequiredCounter();

    /**
     * registerSubAccountJob is overloaded for SAToAgentSendChatJob and SAToBuyerSendChatJob. The
     * overload is chosen at compile time from the argument's declared type.
     */
    void registerSubAccountJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job);

    com.dalveren.app.network.http.api.NotificationApi getNotificationApi();

    /**
     * ScreenshotDetector and ScreenshotService, declared further down, are separate types with
     * separate accessors.
     */
    com.dalveren.addon.screenshot.ScreenshotDetector getScreenshotDetector();

    com.dalveren.app.tracking.AnalyticsManager getAnalyticsManager();

    com.dalveren.app.data.store.StickerStore getStickerStore();

    com.dalveren.addon.permissions.impl.PermissionList getPermissionList();

    ChatBadgeStore getChatBadgeStore();

    /** The user's unread chat count, served to the chat plugins through the service router. */
    com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource getUnreadCountSource();

    com.dalveren.app.data.store.IdListStore getIdListStore();

    /**
     * registerFileUploader has one overload for ImageUploadTask and one for VideoUploadTask. The
     * call is resolved at compile time from the declared type.
     */
    void registerFileUploader(com.dalveren.app.util.file.uploaders.ImageUploadTask imageUploadTask);

    com.dalveren.app.data.store.OfferListStore getOfferListStore();

    /**
     * registerJob has overloads for SendBizChatAlarmJob, PeriodicJob and SyncJob. A variable whose
     * declared type matches none of them will not compile here.
     */
    void registerJob(com.dalveren.app.util.jobs.SendBizChatAlarmJob job);

    com.dalveren.app.ui.auth2.PdpaHelper getPdpaHelper();

    com.dalveren.app.ui.subaccount.data.store.SubAccountStore getSubAccountStore();

    /** The user's linked social accounts, as the social account add-on asks for them. */
    com.dalveren.addon.socialaccount.SocialAccountHandler getSocialAccountService();

    com.dalveren.app.data.store.BannerStore getBannerStore();


    com.dalveren.app.util.FeatureToggleManager getFeatureToggleManager();

    /** The network switches that follow the feature toggles, built once per user. */
    com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl getNetworkStore();

    com.dalveren.app.data.store.BlackListStore getBlackListStore();

    com.dalveren.app.network.http.api.UserAccountApi getUserAccountApi();

    com.dalveren.app.manager.ChatBadgeResyncManager getChatBadgeResyncManager();

    void registerSubAccountJob(com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob job);

    com.dalveren.addon.permissions.PermissionProviderHolder getPermissionProviderHolder();

    void setMeCounter(MeCounter meCounter);

    com.dalveren.app.data.store.RateStore getRateStore();

    com.dalveren.app.data.store.ChatMessageStore getChatMessageStore();

    com.dalveren.app.tracking.LoginEventTracker getLoginEventTracker();

    MeCounter getMeCounter();

    com.dalveren.app.data.store.UnrepliedChatCache getUnrepliedChatCache();

    ActivityCounter getActivityCounter();


    com.dalveren.app.data.store.UserInfoStore getUserInfoStore();

    com.dalveren.app.network.http.api.LogoutApi getLogoutApi();

    com.dalveren.app.data.store.ProductUploadStore getProductUploadStore();

    com.dalveren.app.ui.subaccount.data.store.AgentMessageStore getAgentMessageStore();

    com.dalveren.app.manager.ChatLivestreamStatusResyncManager getChatLivestreamStatusResyncManager();

    com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore();

    com.dalveren.app.data.store.LoginStore getUserDataStore();

    com.dalveren.app.network.http.api.GeofenceApi getGeofenceApi();

    void setFollowCounter(FollowCounter followCounter);

    com.dalveren.app.ui.subaccount.data.store.ChatStore getChatStore();

    FollowCounter getFollowCounter();

    com.dalveren.app.ui.subaccount.data.store.ConvInfoStore getConvInfoStore();

    void registerFileUploader(com.dalveren.app.util.file.uploaders.VideoUploadTask videoUploadTask);

    com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore();

    com.dalveren.app.tracking.TrackingSettings getTrackingSettings();

    com.dalveren.app.network.http.api.OtpApi getOtpApi();

    com.dalveren.app.ui.subaccount.data.store.MessageStore getMessageStore();

    com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore();


    com.dalveren.app.util.friends.FriendsHelper getFriendsHelper();

    com.dalveren.app.network.processors.notification.ActivityNotificationProcessor.ActivityNotificationHandler getActivityNotificationHandler();

    /** The contact lookups the SDK's friends modules run (ShopeeSdk). */
    com.dalveren.app.domain.interactor.GetContactInteractor getContactInteractor();

    /** The user's phone-book contact store (the friends library's when its new SDK is on). */
    com.dalveren.friendcommon.external.module.baseinterface.ContactStore2 getShopeeContactStore();

    com.dalveren.app.data.store.ChatP2PStore getChatP2PStore();

    /** The in-app YouTube player, released before another video opens. */
    default com.dalveren.app.util.youtube.YoutubePlayerController youtubeController() {
        return com.dalveren.app.util.youtube.YoutubePlayerController.INSTANCE;
    }

    // The names callers use for the getters above.
    default com.dalveren.app.appuser.UserInfo loggedInUser() {
        return getUserInfo();
    }

    /** The feature toggles, as the callers that read experiments and config switches name them. */
    default com.dalveren.app.util.FeatureToggleManager experiments() {
        return getFeatureToggleManager();
    }

    /** The A/B test layers and their signature. */
    default com.dalveren.app.util.ABTestingConfigCache abTestManager() {
        return getAbTestingConfigCache();
    }

    default com.dalveren.app.util.FeatureToggleManager toggleStore() {
        return getFeatureToggleManager();
    }

    default com.dalveren.app.util.FeatureToggleManager configStore() {
        return getFeatureToggleManager();
    }

    /** Syncs the user's friends data again (a new user logged in). */
    default com.dalveren.app.util.friends.FriendsHelper userDataRefresher() {
        return getFriendsHelper();
    }

    /** Tracks the signed-in user's session with the attribution SDK. */
    default com.dalveren.app.domain.interactor.chat.ChatInteractor chatInteractor() {
        return getChatInteractor();
    }

    default com.dalveren.app.network.UnpaidOrderProcessor.OrderDependencies orderDependencies() {
        return getUnpaidOrderDependencies();
    }

    default com.dalveren.app.tracking.AnalyticsManager userSessionTracker() {
        return getAnalyticsManager();
    }

    /** The server time the first login reported. */
    default com.dalveren.app.data.store.ServerTimeStore serverTimeStore() {
        return com.dalveren.app.data.store.ServerTimeStore.getInstance();
    }

    /** The server's clock, set from each login response. */
    default com.dalveren.app.manager.TimeManager getTimeManager() {
        return com.dalveren.app.manager.TimeManager.getInstance();
    }

    /** The newest business chat message id, kept over restarts. */
    default com.dalveren.app.data.store.LastMsgIdHolder getLastMsgIdHolder() {
        return com.dalveren.app.data.store.LastMsgIdHolder.getInstance();
    }

    default com.dalveren.app.util.FeatureToggleManager remoteConfig() {
        return getFeatureToggleManager();
    }

    default com.dalveren.app.util.FeatureToggleManager featureToggleService() {
        return getFeatureToggleManager();
    }

    default com.dalveren.app.network.http.api.ApiService api() {
        return getApiService();
    }

    default com.dalveren.app.util.FeatureToggleManager featureToggleStore() {
        return getFeatureToggleManager();
    }

    /** Sends the client stats (device info) to the server. */
    default com.dalveren.app.util.ClientStatsSyncManager deviceInfoSender() {
        return getClientStatsSyncManager();
    }

    /** The debug switches of the hidden settings screen. */
    default com.dalveren.app.data.store.DebugPrefStore forbiddenZoneStore() {
        return getDebugPrefStore();
    }

    /** The same debug switches, under the name the debug zone's memory monitor reads. */
    default com.dalveren.app.data.store.DebugPrefStore debugStore() {
        return getDebugPrefStore();
    }

    /** What the debug zone resets before a restart: the first-launch state (the intro slides). */
    default com.dalveren.app.data.store.LoginStore restartAppUtil() {
        return getLoginStore();
    }

    /** The network settings (certificate pinning switches) the server config carries. */
    default com.dalveren.app.data.store.SettingConfigStore networkConfig() {
        return getSettingConfigStore();
    }

    default com.dalveren.app.application.CrashReporter crashReporter() {
        return com.dalveren.app.application.CrashReporter.INSTANCE;
    }

    default com.dalveren.app.util.ErrorReporter errorReporter() {
        return com.dalveren.app.util.ErrorReporter.INSTANCE;
    }

    default com.dalveren.app.data.store.DeviceStore deviceStore() {
        return getDeviceStore();
    }

    default com.dalveren.app.util.datastore.DataStoreManager dataStoreConfig() {
        return getDataStoreManager();
    }

    default com.dalveren.app.domain.data.order.OrderActionHelper orderActionHelper() {
        return new com.dalveren.app.domain.data.order.OrderActionHelper();
    }

    default com.dalveren.app.domain.data.order.OrderActionHelper orderStatusResolver() {
        return orderActionHelper();
    }

    default com.dalveren.app.data.store.SettingConfigStore getFeatureToggles() {
        return getSettingConfigStore();
    }

    default com.dalveren.app.data.store.SettingConfigStore orderSettings() {
        return getSettingConfigStore();
    }

    /** The payment settings the server sends, as the setting config holds them. */
    default com.dalveren.app.data.store.SettingConfigStore paymentSettings() {
        return getSettingConfigStore();
    }

    default com.dalveren.app.data.store.SettingConfigStore getRemoteConfig() {
        return getSettingConfigStore();
    }

    default com.dalveren.app.util.DeviceInfoProvider buildInfoStore() {
        return com.dalveren.app.util.DeviceInfoProvider.getInstance();
    }

    default com.dalveren.app.util.FeatureToggleManager featureToggleManager() {
        return getFeatureToggleManager();
    }

    /** The Google sign-in's settings, read from the feature toggles. */
    default com.dalveren.app.google.GoogleLoginConfig googleLoginConfig() {
        return new com.dalveren.app.google.GoogleLoginConfig(getFeatureToggleManager());
    }

    /** The phone sign-up's settings, read from the feature toggles. */
    default com.dalveren.app.ui.auth2.data.PhoneInterceptConfig phoneInterceptConfig() {
        return new com.dalveren.app.ui.auth2.data.PhoneInterceptConfig(getFeatureToggleManager());
    }

    /** Reports failed registrations; its device store gives the follow-up login's device id. */
    default com.dalveren.app.network.processors.login.RegisterProcessor.RegisterErrorHelper registerErrorHelper() {
        return new com.dalveren.app.network.processors.login.RegisterProcessor.RegisterErrorHelper(getDeviceStore());
    }

    default com.dalveren.app.appuser.UserInfo userInfo() {
        return getUserInfo();
    }

    /** The signed-in user's state, as the home search bar names it. */
    default com.dalveren.app.appuser.UserInfo getUserManager() {
        return getUserInfo();
    }

    /** The chat badge's updater, as the home search bar names it. */
    default com.dalveren.app.domain.interactor.chat.ChatInteractor getChatBadgeUpdateInteractor() {
        return getChatInteractor();
    }

    com.dalveren.app.data.store.SearchPrefillsStore getSearchPrefillStore();

    com.dalveren.app.data.store.ChatGlobalConfigStore getChatGlobalConfigStore();

    com.dalveren.app.data.store.ChatLoadStatusStore getChatLoadStatusStore();

    /** The app's config, as the SDK modules read it (AppConfigSupplier). */
    default com.dalveren.sdk.modules.app.application.AppConfig getAppConfig() {
        return new com.dalveren.app.sdk.modules.AppInfoModule().getAppConfig();
    }

    /** The installed version name (AppVersionSupplier). */
    default String getAppVersion() {
        return com.dalveren.app.util.DeviceInfoProvider.getInstance().getAppVersion();
    }

    /** Whether the app can take the server's identity check at login. */
    default com.dalveren.app.ui.auth2.ivs.IvsConfig getIvsConfig() {
        return new com.dalveren.app.ui.auth2.ivs.IvsConfig(com.dalveren.app.application.ShopeeApplication.get());
    }

    /** The requests waiting for their replies. */
    default com.dalveren.app.manager.NetworkRequestManager requestTracker() {
        return com.dalveren.app.manager.NetworkRequestManager.getInstance();
    }

    /** The v4 OTP API (the shared OTP screen's name for it). */
    default com.dalveren.app.network.http.api.OtpApi otpv4Api() {
        return getOtpApi();
    }

    /**
     * Readies the component for a screen outside the app's screen bases; the graph is built at
     * start, so nothing is left to do.
     */
    default void initAppComponent() {
    }

    default com.dalveren.navigator.Navigator2 navigator() {
        return getNavigator();
    }

    /** Takes the results of the screens that a screen opened. */
    default com.dalveren.app.util.ActivityResultHandler activityResultHandler() {
        return new com.dalveren.app.util.ActivityResultHandler(navigator());
    }

    default com.dalveren.app.data.store.SettingConfigStore settingConfigStore() {
        return getSettingConfigStore();
    }

    /** The feature toggles, read by name. */
    default com.dalveren.app.util.FeatureToggleManager featureStore() {
        return getFeatureToggleManager();
    }

    default com.dalveren.app.network.http.api.NotificationApi notificationApi() {
        return getNotificationApi();
    }

    default com.dalveren.app.ui.base.ActivityTracker activityTracker() {
        return getActivityTracker();
    }

    /** The trail of screens shown, one logger for the process. */
    default com.dalveren.app.tracking.activity.ActivityTraceLogger activityTraceLogger() {
        return ActivityTraceLoggerHolder.LOGGER;
    }

    /** Whether the app has been put offline on purpose, one state for the process. */
    default com.dalveren.app.network.NetworkState networkState() {
        return ActivityTraceLoggerHolder.NETWORK_STATE;
    }

    final class ActivityTraceLoggerHolder {
        static final com.dalveren.app.network.NetworkState NETWORK_STATE =
                new com.dalveren.app.network.NetworkState();
        static final com.dalveren.app.tracking.activity.ActivityTraceLogger LOGGER =
                new com.dalveren.app.tracking.activity.ActivityTraceLogger();
    }

    default com.dalveren.app.ui.subaccount.data.store.ConvInfoStore convInfoStore() {
        return getConvInfoStore();
    }

    default com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore() {
        return getSubAccountStore();
    }

    default com.dalveren.app.util.EventBus eventBus() {
        return getEventBus();
    }

    /**
     * The app utility the SDK's contact modules run over: the event bus (ShopeeSdk hands it to the
     * contact module as its appUtils).
     */
    default com.dalveren.app.util.EventBus utilHelper() {
        return getEventBus();
    }

    /** Hands the SDK modules the app's preference store ("pref_store"). */
    default com.dalveren.addon.datastore.DataStoreDelegate.Provider dataStoreProvider() {
        return this::prefStore;
    }

    /** The tracking settings, under the name the password component asks for them by. */
    default com.dalveren.app.tracking.TrackingSettings getTrackingHelper() {
        return getTrackingSettings();
    }

    /** The user's chat interactor, under the name the password component asks for it by. */
    default com.dalveren.app.domain.interactor.chat.ChatInteractor getInteractor() {
        return getChatInteractor();
    }

    default com.dalveren.app.util.NavigatorHelper getNavigatorHelper() {
        return new com.dalveren.app.util.NavigatorHelper(getOrderNavigator());
    }

    /** The client-stats processor's hold on the device store (where the client id is kept). */
    default com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsStoreHolder clientStatsProcessor() {
        return getExtendedProcessor2();
    }

    /** The stores the folder-preview processor checks and records probes in. */
    default com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Dependencies getActionFolderPreviewDependencies() {
        return new com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Dependencies(
                getEventBus(), getAbTestStore(), new com.dalveren.app.data.store.ActionContentStore());
    }

    /** The store of the permissions asked for, as the permission tracker names it. */
    default com.dalveren.app.data.store.PermissionRequestedStore permissionDataStore() {
        return getDataStore();
    }

    /** The login answer's handler, as the sign-in processors name it. */
    default com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler newLoginProcessor() {
        return getLoginResponseHandler();
    }

    /** Takes the pages of the activity list that either transport receives. */
    default com.dalveren.app.network.processors.ActivityListProcessor.ActivityListHandler activityListHandler() {
        return new com.dalveren.app.network.processors.ActivityListProcessor.ActivityListHandler(getEventBus());
    }

    default com.dalveren.app.react.modules.app.data.ReactFeatureFlags reactFeatureFlags() {
        return getReactFeatureFlags();
    }

    default com.dalveren.app.data.store.bizchat.BizChatMessageStore bizChatMessageStore() {
        return getBizChatMessageStore();
    }

    default com.dalveren.app.data.store.UserLoginStore userLoginStore() {
        return getUserLoginStore();
    }

    default com.dalveren.addon.logger.LoggerBase loggerHandler() {
        return getLoggerHandler();
    }

    default com.dalveren.libdeviceinfo.DeviceInfoCollector deviceInfoCollector() {
        return getDeviceInfoCollector();
    }

    default com.dalveren.app.util.friends.FriendsHelper friendsHelper() {
        return getFriendsHelper();
    }

    default com.dalveren.app.data.store.LoginStore loginStore() {
        return getLoginStore();
    }

    default com.dalveren.app.data.viewmodel.MeCounter meCounter() {
        return getMeCounter();
    }

    /** The action bar's cart count: fetches the count into the me counter. */
    com.dalveren.app.domain.interactor.GetCartCountInteractor chatCountInteractor();

    default com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore bottomTabBarStore() {
        return getBottomTabBarStore();
    }

    default com.dalveren.app.network.http.api.HomeApi homeApi() {
        return getHomeApi();
    }

    default com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
        return getDeeplinkWhitelistStore();
    }

    default com.dalveren.app.data.store.RateStore rateStore() {
        return getRateStore();
    }

    default com.dalveren.app.data.store.StickerStore stickerStore() {
        return getStickerStore();
    }

    default com.dalveren.app.network.processors.notification.ActivityNotificationProcessor.ActivityNotificationHandler activityNotificationHandler() {
        return getActivityNotificationHandler();
    }

    default com.dalveren.app.network.processors.notification.NotificationForwarder notificationForwarder() {
        return new com.dalveren.app.network.processors.notification.NotificationForwarder();
    }

    default com.dalveren.app.data.store.ChatBadgeStore chatBadgeStore() {
        return getChatBadgeStore();
    }

    /** What the mass mark-unread push writes to and refreshes: the badge store, its resync, the bus and the badge count. */
    default com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor.MassMarkUnreadDeps massMarkUnreadDeps() {
        return new com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor.MassMarkUnreadDeps(
                getChatBadgeStore(), getChatBadgeResyncManager(), getEventBus(), getChatInteractor());
    }

    default com.dalveren.app.ui.subaccount.data.network.processors.OrderIdProcessor orderIdProcessor() {
        return getOrderIdProcessor();
    }

    /** What the order list replies and the order count notification update: the bus, the order details, the paged id lists and the order counts. */
    default com.dalveren.app.network.processors.order.OrderListResponseProcessor.OrderListDeps orderListDeps() {
        return new com.dalveren.app.network.processors.order.OrderListResponseProcessor.OrderListDeps(getEventBus(),
                new com.dalveren.app.data.store.order.OrderItemStore(), new com.dalveren.app.data.store.order.OrderIdListStore(),
                new com.dalveren.app.data.store.order.OrderStatusStore());
    }

    default com.dalveren.app.ui.subaccount.data.network.processors.ConversationMessageProcessor conversationMessageProcessor() {
        return getConversationMessageProcessor();
    }

    default com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor conversationSyncProcessor() {
        return getConversationSyncProcessor();
    }

    default com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessor chatPreviewSyncProcessor() {
        return getChatPreviewSyncProcessor();
    }

    default com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors subAccountInteractors() {
        return getSubAccountInteractors();
    }

    default com.dalveren.app.tracking.TrackingSettings trackingSettings() {
        return getTrackingSettings();
    }

    default com.dalveren.app.network.http.api.LogUploadApi logUploadApi() {
        return getLogUploadApi();
    }

    default com.dalveren.app.data.store.bizchat.BizChatParticipantStore bizChatParticipantStore() {
        return getBizChatParticipantStore();
    }

    default com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore dataPointJobConfigStore() {
        return getDataPointJobConfigStore();
    }


    /** The storage usage report's last time and size, which the storage collector keeps. */
    default com.dalveren.app.data.store.DeviceStorageStore deviceStorageStore() {
        return new com.dalveren.app.data.store.DeviceStorageStore(
                com.dalveren.app.application.ShopeeApplication.getPreferences("device_storage_store"));
    }

    default com.dalveren.app.data.store.NotificationSoundStore notificationSoundStore() {
        return getNotificationSoundStore();
    }

    /** The notification sounds' sync (the ringtone list, its files and the channels), which the post-launch tasks run. */
    default com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor notiSoundConfigInteractor() {
        return new com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor(getEventBus(),
                getNotiSoundConfigStore(), getNotificationSoundApi(), getTimeUtil(), featureToggleManager(),
                com.dalveren.app.application.ShopeeApplication.get(), notificationSoundStore());
    }

    default com.dalveren.app.network.http.api.ApiService apiService() {
        return getApiService();
    }

    default com.dalveren.app.data.store.SessionStore sessionStore() {
        return getSessionStore();
    }

    default com.dalveren.app.data.store.AbTestStore abTestStore() {
        return getAbTestStore();
    }

    default com.dalveren.app.data.store.theme.ThemeStore themeStore() {
        return getThemeStore();
    }

    default com.dalveren.app.data.store.ConversationStore conversationStore() {
        return getConversationStore();
    }

    default com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps userLocationDeps() {
        return getUserLocationDeps();
    }

    default com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps userShopRefreshDeps() {
        return getUserShopRefreshDeps();
    }

    /** What the web's follow-update message needs: the event bus and the stored contacts. */
    default com.dalveren.app.web.processor.FollowUserProcessor.FollowUserDeps followUserDeps() {
        return new com.dalveren.app.web.processor.FollowUserProcessor.FollowUserDeps(eventBus(), new com.dalveren.app.data.store.ContactInfoStore());
    }

    default com.dalveren.app.web.processor.FabTabProcessor.FabTabDeps webFabSectionProcessor() {
        return new com.dalveren.app.web.processor.FabTabProcessor.FabTabDeps(eventBus());
    }

    /** The store of the business-account (ToB) login's token ("tob_token"). */
    default com.dalveren.addon.datastore.DataStore prefStore() {
        return new com.dalveren.addon.datastore.DataStore(com.dalveren.app.application.ShopeeApplication.get(), "pref_store");
    }

    /** The ToB login answer's handler: the login answer's handler with the ToB token's store. */
    default com.dalveren.app.network.processors.extended.TobLoginProcessor.TobLoginHandler toBLoginProcessor() {
        com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler handler = getLoginResponseHandler();
        return new com.dalveren.app.network.processors.extended.TobLoginProcessor.TobLoginHandler(handler.getEventBus(),
                handler.getUserDataStore(), handler.getUserInfo(), handler.getJobManager(), handler.getNetworkEventHolder(),
                handler.getAppComponent(), prefStore(), handler.getLoginFlagStore(), handler.getUserLoginDataStore(),
                handler.getChatInteractor(), handler.getChatResyncAction(), handler.getFeatureToggle());
    }

    /** The business-account logout's local end: the signed-in user's store, the login history, the unread counts. */
    default com.dalveren.app.network.processors.extended.LogoutProcessor.LogoutHandler toBLogoutProcessor() {
        return new com.dalveren.app.network.processors.extended.LogoutProcessor.LogoutHandler(
                getLoginStore(), getUserLoginStore(), getUnreadStore());
    }

    default com.dalveren.app.network.processors.MatchAttributeProcessor.Dependencies matchAttributeDependencies() {
        return new com.dalveren.app.network.processors.MatchAttributeProcessor.Dependencies(
                getEventBus(), getOrderNavigator(), new com.dalveren.app.data.store.AttributeCacheHolder());
    }

    default com.dalveren.app.network.processors.order.OrderRatingProcessor.Dependencies orderRatingDependencies() {
        return new com.dalveren.app.network.processors.order.OrderRatingProcessor.Dependencies(getRateStore());
    }

    default com.dalveren.app.web.processor.ToBLoginTokenProcessor.ToBLoginTokenDeps toBLoginTokenDeps() {
        return new com.dalveren.app.web.processor.ToBLoginTokenProcessor.ToBLoginTokenDeps(eventBus());
    }

    default com.dalveren.app.network.processors.notification.WalletCoinBarProcessor.Dependencies walletCoinBarDependencies() {
        return getWalletCoinBarDependencies();
    }

    default com.dalveren.app.network.processors.notification.CheckoutPaidProcessor.Dependencies checkoutPaidDependencies() {
        return getCheckoutPaidDependencies();
    }

    default com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies chatBadgeReadDependencies() {
        return getChatBadgeReadDependencies();
    }

    default com.dalveren.app.network.processors.notification.FollowRedDotProcessor.Dependencies followRedDotDependencies() {
        return getFollowRedDotDependencies();
    }

    default com.dalveren.app.network.processors.order.ReturnRefundListProcessor.Dependencies returnRefundListDependencies() {
        return getReturnRefundListDependencies();
    }

    default com.dalveren.app.network.processors.chat.ChatSendResponseProcessor.BizChatSendContext bizChatSendContext() {
        return getBizChatSendContext();
    }

    /** The bus and message store the biz chat fetch replies (command 73) are saved through. */
    default com.dalveren.app.network.processors.chat.ChatMessagesResponseProcessor.BizChatResponseContext getBizChatResponseContext() {
        return new com.dalveren.app.network.processors.chat.ChatMessagesResponseProcessor.BizChatResponseContext(
                getEventBus(), getBizChatMessageStore());
    }

    /** The stores a cleared conversation is removed from, and the bus that tells of it. */
    default com.dalveren.app.network.processors.notification.ChatClearProcessor.Dependencies chatClearDependencies() {
        return new com.dalveren.app.network.processors.notification.ChatClearProcessor.Dependencies(
                getEventBus(), getChatP2PStore(), getChatMessageStore());
    }

    /** The order stores a cancelled order's push updates. */
    default com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps cancelOrderDeps() {
        return new com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps(getEventBus(),
                getAnalyticsManager(), new com.dalveren.app.data.store.order.OrderItemStore(),
                new com.dalveren.app.data.store.OrderNotiStore());
    }

    /** The stores a pushed return status is written to. */
    default com.dalveren.app.web.processor.ReturnUpdateProcessor.ReturnUpdateDeps returnUpdateDeps() {
        return new com.dalveren.app.web.processor.ReturnUpdateProcessor.ReturnUpdateDeps(getEventBus(),
                new com.dalveren.app.data.store.order.ReturnItemStore(),
                new com.dalveren.app.data.store.OrderNotiStore());
    }

    /** The signed-in user and the store that keeps it, for pushed phone changes. */
    default com.dalveren.app.web.processor.UpdateUserInfoProcessor.UpdateUserInfoDeps updateUserInfoDeps() {
        return new com.dalveren.app.web.processor.UpdateUserInfoProcessor.UpdateUserInfoDeps(getUserInfo(),
                getLoginStore());
    }

    /** The user info replies' processor, over the signed-in user's database. */
    default com.dalveren.app.network.processors.user.UserInfoProcessor getUserInfoProcessor() {
        return new com.dalveren.app.network.processors.user.UserInfoProcessor(getEventBus(),
                new com.dalveren.app.data.store.UserBriefStore(), getUserInfoStore());
    }

    /** The account events' bus (the account plug-in's bus over the network bus). */
    default com.dalveren.pluginaccount.event.EventManager2 userAccountEventBus() {
        return new com.dalveren.pluginaccount.event.EventBusImpl();
    }
}
