package com.dalveren.app.appuser;

import com.dalveren.app.application.AppInfo;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component for one UserScope. It combines objects that belong to that scope (held in the Provider
 * fields below) with application-wide objects fetched from applicationComponent on every call.
 * Nothing fetched from applicationComponent is cached here, so each getter reflects whatever the
 * parent returns at that moment.
 */
public final class AppUserComponentImpl implements AppUserComponent {
    /**
     * The only final field. Every pass-through getter and every nested provider class dereferences
     * it, so it must be set before any of them runs.
     */
    public final ApplicationComponent applicationComponent;
    /**
     * These Provider fields are public and non-final. Whether repeated get() calls share one
     * instance is decided by the Provider assigned to each field, not by the getters that read
     * them.
     */
    public Provider<UserInfo> userInfoProvider;
    public Provider<com.dalveren.app.data.store.ActivityStore> activityStoreProvider;
    public Provider<com.dalveren.app.data.store.ActionRequiredStore> actionRequiredStoreProvider;
    public Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    public Provider<com.dalveren.app.data.store.ActionRequiredGroupStore> actionRequiredGroupStoreProvider;
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;
    public Provider<com.dalveren.app.data.store.UnreadCountStore> unreadCountStoreProvider;
    public Provider<com.dalveren.app.manager.ChatBadgeManager> chatBadgeManagerProvider;
    public Provider<com.dalveren.app.data.store.FollowStore> followStoreProvider;
    public Provider<com.dalveren.app.data.store.ChatNotificationStore> chatNotificationStoreProvider;
    public Provider<com.dalveren.app.util.NotificationHelper> notificationHelperProvider;
    public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendBaseInterface> friendBaseInterfaceProvider;
    public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider;
    public Provider<com.dalveren.app.data.store.CheckoutIdListStore> checkoutIdListStoreProvider;
    public Provider<com.dalveren.app.tracking.Tracker> trackerProvider;
    public Provider<com.dalveren.app.data.store.RecentSearchStore> recentSearchStoreProvider;
    public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;
    public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
    public Provider<com.dalveren.app.data.store.LoginHistoryStore> loginHistoryStoreProvider;
    public Provider<com.dalveren.app.manager.NotificationCacheManager> notificationCacheManagerProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<com.dalveren.app.network.http.api.LiveApi> liveApiProvider;
    public Provider<com.dalveren.addon.inappupdate.InAppUpdateHelper> inAppUpdateHelperProvider;
    public Provider<com.dalveren.addon.filedownloader.FileDownloaderHelper> fileDownloaderHelperProvider;
    public Provider<com.dalveren.addon.location.LocationServiceImpl> locationServiceImplProvider;
    public Provider<com.dalveren.addon.location.LocationService> locationServiceProvider;
    public Provider<com.dalveren.app.network.http.api.ApiService> apiServiceProvider;
    public Provider<com.dalveren.app.ui.follow.following.FollowingManager> followingManagerProvider;

    /**
     * Adapts one applicationComponent getter to a Provider. It keeps no instance and asks the
     * parent again on every get(). The raw Provider type means get() is typed as Object, so
     * callers must cast.
     */
    public static class ApiServiceProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ApiServiceProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.network.http.api.ApiService apiService = applicationComponent.getApiService();
            // A null from the parent fails here with a NullPointerException carrying this message,
            // at the point of lookup rather than later inside whatever consumes the value.
            Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
            return apiService;
        }
    }

    public static class LocationClientProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public LocationClientProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.addon.location.LocationClient locationClient = applicationComponent.getLocationClient();
            Objects.requireNonNull(locationClient, "Cannot return null from a non-@Nullable component method");
            return locationClient;
        }
    }

    public static class PermissionManagerProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public PermissionManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.addon.permissions.impl.PermissionManagerImpl permissionManager = applicationComponent.getPermissionManager();
            Objects.requireNonNull(permissionManager, "Cannot return null from a non-@Nullable component method");
            return permissionManager;
        }
    }

    public static class HomeHelperProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public HomeHelperProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.ui.home.helper.HomeHelper homeHelper = applicationComponent.getHomeHelper();
            Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
            return homeHelper;
        }
    }

    public static class AppDataStoreProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public AppDataStoreProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.react.modules.app.data.AppDataStore appDataStore = applicationComponent.getAppDataStore();
            Objects.requireNonNull(appDataStore, "Cannot return null from a non-@Nullable component method");
            return appDataStore;
        }
    }

    public static class AppInfoProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public AppInfoProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            AppInfo appInfo = applicationComponent.getAppInfo();
            Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable component method");
            return appInfo;
        }
    }

    public static class DataManagerProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public DataManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.DataManager dataManager = applicationComponent.getDataManager();
            Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
            return dataManager;
        }
    }

    /**
     * Collects the two values the component needs. Both must be present when build() runs.
     */
    public static final class Builder {
        public UserScope userScope;
        public ApplicationComponent applicationComponent;

        /**
         * Private, so Builder instances can only be created by code inside AppUserComponentImpl.
         */
        private Builder() {}

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // A null ApplicationComponent is rejected at once with a NullPointerException, before
            // the builder is changed.
            Objects.requireNonNull(applicationComponent);
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Both values pass through checkBuilderRequirement before the component is constructed.
         * The userScope setter checks nothing itself, so a missing or null scope is only dealt
         * with here.
         */
        public AppUserComponent build() {
            com.dalveren.sz.sellersupport.chat.network.NetworkPreconditions.checkBuilderRequirement(userScope, UserScope.class);
            com.dalveren.sz.sellersupport.chat.network.NetworkPreconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new AppUserComponentImpl(userScope, applicationComponent);
        }

        /**
         * Unlike applicationComponent(), this setter accepts null and overwrites any earlier value
         * without a check.
         */
        public Builder userScope(UserScope userScope) {
            this.userScope = userScope;
            return this;
        }
    }

    /**
     * Pass-through getter. It returns the parent's object unchanged after the non-null check, and
     * calling it twice gives whatever the parent hands out twice.
     */
    @Override
    public com.dalveren.app.util.NavigationHelper getNavigationHelper() {
        com.dalveren.app.util.NavigationHelper navigationHelper = applicationComponent.getNavigationHelper();
        Objects.requireNonNull(navigationHelper, "Cannot return null from a non-@Nullable component method");
        return navigationHelper;
    }

    @Override
    public com.dalveren.app.domain.interactor.chat.ChatMessageInteractor getChatMessageInteractor() {
        // The chat helper is resolved before the user info and the parent objects. A failure in
        // getChatHelper() therefore happens before any parent lookup. Each call builds a new
        // ChatMessageInteractor.
        com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper = getChatHelper();
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.DataManager dataManager = applicationComponent.getDataManager();
        Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.chat.ChatMessageInteractor(chatHelper, info, dataManager, eventBus);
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
        EventBus eventBus = applicationComponent.getEventBus();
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
        EventBus eventBus = applicationComponent.getEventBus();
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
        com.dalveren.app.data.store.ProfileStore profileStore = applicationComponent.getProfileStore();
        Objects.requireNonNull(profileStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.profile.WebProfileProcessor(info, profileStore);
    }

    @Override
    public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutHelper getMessageShortcutHelper() {
        com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutHelper messageShortcutHelper = applicationComponent.getMessageShortcutHelper();
        Objects.requireNonNull(messageShortcutHelper, "Cannot return null from a non-@Nullable component method");
        return messageShortcutHelper;
    }

    @Override
    public com.dalveren.arch.network.store.NetworkStore getNetworkStore() {
        com.dalveren.arch.network.store.NetworkStore networkStore = applicationComponent.getNetworkStore();
        Objects.requireNonNull(networkStore, "Cannot return null from a non-@Nullable component method");
        return networkStore;
    }

    @Override
    public com.dalveren.app.network.processors.bizchat.message.BizChatMessageProcessor getBizChatMessageProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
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
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.response.ResponseProcessor(eventBus);
    }

    @Override
    public com.dalveren.plugins.chatinterface.product.ChatProductHelper getChatProductHelper() {
        com.dalveren.plugins.chatinterface.product.ChatProductHelper chatProductHelper = applicationComponent.getChatProductHelper();
        Objects.requireNonNull(chatProductHelper, "Cannot return null from a non-@Nullable component method");
        return chatProductHelper;
    }

    @Override
    public com.dalveren.app.network.http.api.LiveApi getLiveApi() {
        return liveApiProvider.get();
    }

    @Override
    public com.dalveren.app.web.processor.event.WebEventProcessor getWebEventProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.event.WebEventProcessor(eventBus);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient client = applicationComponent.getOkHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }

    @Override
    public com.dalveren.app.network.processors.notification.checkout.CheckoutNotificationProcessor getCheckoutNotificationProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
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
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.data.WebDataProcessor(eventBus);
    }

    @Override
    public com.dalveren.app.data.store.RecentSearchStore getRecentSearchStore() {
        return recentSearchStoreProvider.get();
    }

    @Override
    public com.dalveren.app.data.DataManager getDataManager() {
        com.dalveren.app.data.DataManager dataManager = applicationComponent.getDataManager();
        Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
        return dataManager;
    }

    @Override
    public com.dalveren.arch.network.NetworkClient getNetworkClient() {
        com.dalveren.arch.network.NetworkClient networkClient = applicationComponent.getNetworkClient();
        Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable component method");
        return networkClient;
    }

    @Override
    public com.dalveren.app.network.processors.user.UserInfoProcessor getUserInfoProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
        return new com.dalveren.app.network.processors.user.UserInfoProcessor(eventBus, userBriefStore);
    }

    @Override
    public com.dalveren.app.util.TrackingHelper getTrackingHelper() {
        com.dalveren.app.util.TrackingHelper trackingHelper = applicationComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        return trackingHelper;
    }

    @Override
    public com.dalveren.app.network.processors.setting.SettingProcessor getSettingProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore store = applicationComponent.getSettingConfigStore();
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
        com.dalveren.app.network.http.api.ShopApi shopApi = applicationComponent.getShopApi();
        Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
        return shopApi;
    }

    @Override
    public com.dalveren.app.network.processors.notification.chatbadge.ChatBadgeNotificationProcessor getChatBadgeNotificationProcessor() {
        // The badge store and badge manager are taken from their providers before the EventBus
        // check, so a null EventBus fails only after those two get() calls have run.
        ChatBadgeStore store = chatBadgeStoreProvider.get();
        com.dalveren.app.manager.ChatBadgeManager chatBadgeManager = chatBadgeManagerProvider.get();
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Builds a separate ChatMessageInteractor (and with it a fresh chat helper) for each badge
        // processor instead of sharing one.
        com.dalveren.app.domain.interactor.chat.ChatMessageInteractor chatMessageInteractor = getChatMessageInteractor();
        return new com.dalveren.app.network.processors.notification.chatbadge.ChatBadgeNotificationProcessor(store, chatBadgeManager, eventBus, chatMessageInteractor);
    }

    @Override
    public com.dalveren.app.util.ImageLoaderHelper getImageLoaderHelper() {
        com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper = applicationComponent.getImageLoaderHelper();
        Objects.requireNonNull(imageLoaderHelper, "Cannot return null from a non-@Nullable component method");
        return imageLoaderHelper;
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountOrderProcessor getSubAccountOrderProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.order.OrderStore orderStore = new com.dalveren.app.data.store.order.OrderStore();
        com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore messageStore = new com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore();
        return new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountOrderProcessor(eventBus, orderStore, messageStore);
    }

    @Override
    public com.dalveren.app.application.lifecycle.LifecycleManager getLifecycleManager() {
        com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = applicationComponent.getLifecycleManager();
        Objects.requireNonNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        return lifecycleManager;
    }

    @Override
    public com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatroomInteractor getSubAccountChatroomInteractor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // The chatroom helper is obtained only after the EventBus passes its check.
        com.dalveren.app.ui.subaccount.domain.chatroom.helper.SubAccountChatroomHelper chatroomHelper = getSubAccountChatroomHelper();
        return new com.dalveren.app.ui.subaccount.domain.chatroom.SubAccountChatroomInteractor(eventBus, chatroomHelper);
    }

    @Override
    public com.dalveren.app.util.UserAgentHelper getUserAgentHelper() {
        com.dalveren.app.util.UserAgentHelper userAgentHelper = applicationComponent.getUserAgentHelper();
        Objects.requireNonNull(userAgentHelper, "Cannot return null from a non-@Nullable component method");
        return userAgentHelper;
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.store.SubAccountStore getSubAccountStore() {
        return subAccountStoreProvider.get();
    }

    @Override
    public com.dalveren.app.network.processors.profile.ProfileProcessor getProfileProcessor() {
        // Argument order matches the ProfileProcessor constructor: user info, EventBus, two new
        // per-call stores, then the parent's ProfileStore and UserPreferenceStore, both
        // null-checked.
        UserInfo info = userInfoProvider.get();
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserDetailStore userDetailStore = new com.dalveren.app.data.store.UserDetailStore();
        com.dalveren.app.data.store.UserBriefStore userBriefStore = new com.dalveren.app.data.store.UserBriefStore();
        com.dalveren.app.data.store.ProfileStore profileStore = applicationComponent.getProfileStore();
        Objects.requireNonNull(profileStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserPreferenceStore userPreferenceStore = applicationComponent.getUserPreferenceStore();
        Objects.requireNonNull(userPreferenceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.profile.ProfileProcessor(info, eventBus, userDetailStore, userBriefStore, profileStore, userPreferenceStore);
    }

    @Override
    public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiProcessor getChatNotiProcessor() {
        com.dalveren.app.data.store.ChatNotificationStore chatNotificationStore = chatNotificationStoreProvider.get();
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.NotificationHelper notificationHelper = notificationHelperProvider.get();
        return new com.dalveren.app.network.processors.notification.chatnoti.ChatNotiProcessor(chatNotificationStore, eventBus, notificationHelper);
    }

    @Override
    public void inject(ActivityCounter counter) {
        // The store is injected before the EventBus is looked up. If the parent returns a null
        // EventBus, the counter is left with its store set but its event bus not injected.
        ActivityCounter_MembersInjector.injectMStore(counter, activityStoreProvider.get());
        EventBus eventBus = applicationComponent.getEventBus();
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
        EventBus eventBus = applicationComponent.getEventBus();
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
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.ActionRequiredStore actionRequiredStore = actionRequiredStoreProvider.get();
        ActionRequiredCounter counter = actionRequiredCounterProvider.get();
        com.dalveren.app.data.store.ActionRequiredGroupStore actionRequiredGroupStore = actionRequiredGroupStoreProvider.get();
        ActivityCounter counter1 = activityCounterProvider.get();
        UserInfo info = userInfoProvider.get();
        ActionRequiredDeleteCache cache = applicationComponent.getActionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        // A new interactor is created for every processor and is reachable only through that
        // processor.
        com.dalveren.app.domain.interactor.noti.ActionRequiredNotiInteractor interactor = new com.dalveren.app.domain.interactor.noti.ActionRequiredNotiInteractor(eventBus, actionRequiredStore, counter, actionRequiredGroupStore,
                counter1, info, cache);
        return new com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredNotificationProcessor(interactor);
    }

    @Override
    public com.dalveren.app.react.processor.event.ReactEventProcessor getReactEventProcessor() {
        EventBus eventBus = applicationComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.react.processor.event.ReactEventProcessor(eventBus);
    }

    @Override
    public com.dalveren.addon.notify.bridge.NotifyBridge getNotifyBridge() {
        com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge = applicationComponent.getNotifyBridge();
        Objects.requireNonNull(notifyBridge, "Cannot return null from a non-@Nullable component method");
        return notifyBridge;
    }

    @Override
    public EventBus getEventBus() {
        // Fetched and checked on each call and never stored, so every getter that needs the bus
        // calls the parent again.
        EventBus eventBus = applicationComponent.getEventBus();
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
        com.dalveren.addon.screen.ScreenHelper screenHelper = applicationComponent.getScreenHelper();
        Objects.requireNonNull(screenHelper, "Cannot return null from a non-@Nullable component method");
        return screenHelper;
    }

    @Override
    public com.dalveren.addon.bitracker.BiTracker getBiTracker() {
        com.dalveren.addon.bitracker.BiTracker biTracker = applicationComponent.getBiTracker();
        Objects.requireNonNull(biTracker, "Cannot return null from a non-@Nullable component method");
        return biTracker;
    }

    @Override
    public com.dalveren.app.network.http.api.ProductApi getProductApi() {
        com.dalveren.app.network.http.api.ProductApi productApi = applicationComponent.getProductApi();
        Objects.requireNonNull(productApi, "Cannot return null from a non-@Nullable component method");
        return productApi;
    }
}
