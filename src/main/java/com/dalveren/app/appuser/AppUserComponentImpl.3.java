package com.dalveren.app.appuser;

import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ApplicationState;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * User-level component. App-wide objects are read from appComponent and null-checked on every
 * call. User-level objects come from the Provider fields below. Several stores and dependency
 * holders are built fresh with new on each call, so callers do not share them.
 */
public final class AppUserComponentImpl implements AppUserComponent {
  /**
   * Every pass-through getter reads from this on each call. Nothing fetched from it is cached in
   * this class.
   */
  public final ApplicationComponent appComponent;

  /**
   * These Provider fields are public and mutable. A getter that uses one dereferences it on every
   * call, so the field must hold a non-null Provider before first use or that getter throws
   * NullPointerException.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UserDataStore> userDataStoreProvider;

  public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  public Provider<com.dalveren.app.data.store.ConversationStore> conversationStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatUserStore> chatUserStoreProvider;

  /**
   * Despite its name, this provider supplies the UnrepliedChatCache that
   * getChatNotificationProcessor passes to ChatNotificationProcessor.
   */
  public Provider<com.dalveren.app.data.store.UnrepliedChatCache> cartStore;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubAccountApi> subAccountApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountMemberStore> subAccountMemberStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountGroupStore> subAccountGroupStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountBadgeStore> subAccountBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountSettingStore> subAccountSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.ShopOrderStore> shopOrderStoreProvider;

  public Provider<com.dalveren.app.data.store.order.OrderListStore> orderListStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingHelper> trackingHelperProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountConvInfoStore> subAccountConvInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.ContactStore> contactStoreProvider;

  public Provider<ChatCounter> chatCounterProvider;

  public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountManager> socialAccountProvider;

  public Provider<com.dalveren.app.util.ABTestingConfigCache> abTestingConfigCacheProvider;

  public Provider<com.dalveren.app.network.http.api.ProductApi> productApiProvider;

  public Provider<com.dalveren.app.data.store.ShopSettingStore> shopSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.NotiSoundConfigStore> notiSoundConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.NotiConfigStore> notiConfigStoreProvider;

  public Provider<com.dalveren.app.ui.home.helper.HomeHelper> homeHelperProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactAppDataStore> reactAppDataStoreProvider;

  public Provider<com.dalveren.addon.databridge.impl.DataBridgeImpl> dataBridgeImplProvider;

  public Provider<com.dalveren.app.tracking.EventTracker> eventTrackerProvider;

  public Provider<com.dalveren.addon.modeldownloader.ModelDownloader> modelDownloaderProvider;

  public Provider<com.dalveren.addon.screenshot.ScreenshotDetector> screenshotDetectorProvider;

  public Provider<com.dalveren.addon.mediabrowser.MediaBrowser> mediaBrowserProvider;

  public Provider<com.dalveren.addon.contactpicker.ContactPicker> contactPickerProvider;

  public Provider<com.dalveren.addon.databridge.DataBridge> dataBridgeProvider;

  public Provider<com.dalveren.app.data.store.PushStore> pushStoreProvider;

  public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;

  public Provider<com.dalveren.app.data.UserDataManager> userDataManagerProvider;

  public Provider<com.dalveren.app.network.http.api.LoginApi> loginApiProvider;

  public Provider<com.dalveren.app.network.http.api.SearchApi> searchApiProvider;

  /**
   * Adapts appComponent.getContactApi() to the raw Provider interface, so callers get an Object
   * and must cast it. Each get() asks appComponent again and caches nothing. A null result fails
   * here with the message below instead of reaching the consumer.
   */
  public static class ApiServiceProvider implements Provider {
    public final ApplicationComponent appComponent;

    public ApiServiceProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.network.http.api.ContactApi contactApi = appComponent.getContactApi();
      Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
      return contactApi;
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
   * Same pattern for HomeHelper. It is fetched from appComponent on every get(), with no caching
   * here.
   */
  public static class HomeHelperProvider implements Provider {
    public final ApplicationComponent appComponent;

    public HomeHelperProvider(ApplicationComponent appComponent) {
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
   * Same pattern for ChatApi. It re-fetches on every get() and throws NullPointerException on
   * null.
   */
  public static class ChatApiProvider implements Provider {
    public final ApplicationComponent appComponent;

    public ChatApiProvider(ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.network.http.api.ChatApi chatApi = appComponent.getChatApi();
      Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
      return chatApi;
    }
  }

  /**
   * Collects the two inputs of the component. Nothing is constructed until build(), and the
   * setters may be called in any order.
   */
  public static final class Builder {
    public UserScope appUserModule;

    public ApplicationComponent appComponent;

    public Builder() {
    }

    public Builder setAppComponent(ApplicationComponent appComponent) {
      // A null here throws at once, so the stack trace points at the caller that passed it rather
      // than at build().
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public AppUserComponent build() {
      // Both fields are passed to checkBuilderRequirement with their expected types before
      // construction. Each build() makes a new component from the current fields, so one builder
      // can produce several components.
      com.dalveren.sz.sellersupport.chat.network.ChatNetworkHelper.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.ChatNetworkHelper.checkBuilderRequirement(appComponent, ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent);
    }

    /**
     * Unlike setAppComponent, this setter does not reject null. A null module is held until
     * build() checks it.
     */
    public Builder setAppUserModule(UserScope appUserModule) {
      this.appUserModule = appUserModule;
      return this;
    }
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
    return modelDownloaderProvider.get();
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
    com.dalveren.app.data.store.UnrepliedChatCache unrepliedChatCache = cartStore.get();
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
    return dataBridgeProvider.get();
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
    return mediaBrowserProvider.get();
  }

  @Override
  public void registerFileUploader(com.dalveren.app.util.file.uploaders.ImageUploadTask imageUploadTask) {
    // Replaces whatever uploader the task already held. A null task throws NullPointerException.
    imageUploadTask.fileUploader = createFileUploader();
  }

  @Override
  public com.dalveren.addon.contactpicker.ContactPicker getContactPicker() {
    return contactPickerProvider.get();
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
}
