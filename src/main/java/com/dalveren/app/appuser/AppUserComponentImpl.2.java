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

// Dagger component for the user scope. The constructor creates each provider, stores it in
// its field and links the providers to one another through the user module and the
// application component.
public final class AppUserComponentImpl implements AppUserComponent {
  public final ApplicationComponent appComponent;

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

  /**
   * Builds only providers; no dependency object is created here. A DoubleCheck-wrapped provider
   * creates its value on the first get() and returns that same instance for the life of this
   * component. Another AppUserComponentImpl builds its own set. A provider that is not wrapped
   * keeps no instance in this component.
   */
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
}
