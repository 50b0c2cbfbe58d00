package com.dalveren.app.appuser;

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
import com.dalveren.app.application.ApplicationComponent;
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
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UnrepliedChatCache;
import com.dalveren.app.data.store.UserPreferenceStore;
import com.dalveren.app.data.store.UserSettingStore;
import com.dalveren.app.data.store.bizchat.BizChatConversationStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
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
import com.dalveren.security.AntiRepackManager;
import com.dalveren.sharing.SharingHandler;

import java.util.Objects;

import javax.inject.Provider;

// Generated component that hands out dependencies from the application and user scopes.
public final class AppUserComponentImpl implements AppUserComponent {
  /**
   * Application-scope dependencies are read through this reference on every request. This class
   * caches none of them, so their lifetime is whatever the application component returns.
   */
  public final ApplicationComponent appComponent;

  /**
   * The provider fields are public and not final, and nothing here assigns them. Each one must be
   * set before any method that reads it is called, or that method throws NullPointerException.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<UnreadStore> unreadStoreProvider;

  public Provider<AbTestStore> abTestStoreProvider;

  public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  public Provider<IdListStore> idListStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<FollowCounter> followCounterProvider;

  public Provider<ChatBadgeResyncManager> chatBadgeResyncManagerProvider;

  public Provider<UnrepliedChatCache> unrepliedChatCacheProvider;

  public Provider<FeatureToggleManager> featureToggleManagerProvider;

  /**
   * getFollowingHelper reads this provider twice, once for the helper and once for its interactor.
   */
  public Provider<FriendContactStore> friendCommonProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<ChatConversationStore> subAccountStoreProvider;

  public Provider<ChatStore> subAccountMemberStoreProvider;

  public Provider<SAChatMessageStore> saChatMessageStoreProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<SAConversationStore> saConversationStoreProvider;

  public Provider<SettingsStore> settingsStoreProvider;

  public Provider<OrderStore> orderStoreProvider;

  public Provider<RateStore> rateStoreProvider;

  public Provider<SearchKeywordsStore> searchKeywordsStoreProvider;

  public Provider<ConvInfoStore> convInfoStoreProvider;

  public Provider<BannerStore> bannerStoreProvider;

  public Provider<BlackListStore> blackListStoreProvider;

  public Provider<ChatCounter> chatCounterProvider;

  public Provider<ProductUploadStore> productUploadStoreProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;

  public Provider<LoginEventTracker> loginEventTrackerProvider;

  public Provider<PermissionProviderHolder> permissionProviderHolderProvider;

  public Provider<AuthenticationHandler> authenticationProvider;

  public Provider<SubAccountDataStore> subAccountDataStoreProvider;

  public Provider<BiometricAuthHandler> biometricAuthProvider;

  public Provider<AntiRepackManager> antiRepackProvider;

  public Provider<LoginSessionChecker> loginUtilProvider;

  public Provider<MediaTrackingListener> mediaTrackingListenerProvider;

  public Provider<UserSettingStore> userSettingStoreProvider;

  public Provider<LocationCache> locationCacheProvider;

  public Provider<LocationDialogChecker> locationDialogCheckerProvider;

  public Provider<LocationService> locationServiceProvider;

  public Provider<SubAccountInfoStore> subAccountInfoStoreProvider;

  public Provider<AppDataManager> appDataManagerProvider;

  public Provider<UserAccountApi> userAccountApiProvider;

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
    FriendContactStore friendContactStore = friendCommonProvider.get();
    // This is a second lookup of the event bus, for the interactor. It matches the helper's bus
    // only if the application component returns the same bus each time.
    EventBus eventBus2 = appComponent.getEventBus();
    Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
    ContactApi contactApi = appComponent.getContactApi();
    Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
    ContactInfoStore contactInfoStore = new ContactInfoStore();
    FriendContactStore friendContactStore2 = friendCommonProvider.get();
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
   * comes from subAccountStoreProvider and may be shared with getConversationSyncProcessor.
   */
  @Override
  public ChatPreviewSyncProcessor getChatPreviewSyncProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AgentMessageStore agentMessageStore = new AgentMessageStore();
    ChatConversationStore chatConversationStore = subAccountStoreProvider.get();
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

  @Override
  public UserPreferenceStore getUserPreferenceStore() {
    UserPreferenceStore userPreferenceStore = appComponent.getUserPreferenceStore();
    Objects.requireNonNull(userPreferenceStore, "Cannot return null from a non-@Nullable component method");
    return userPreferenceStore;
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
    ChatConversationStore chatConversationStore = subAccountStoreProvider.get();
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
   * This reads subAccountMemberStoreProvider (a ChatStore), whereas getChatPreviewSyncProcessor
   * reads subAccountStoreProvider (a ChatConversationStore). Its MessageStore is new per call.
   */
  @Override
  public MessagePreviewSyncProcessor getMessagePreviewSyncProcessor() {
    EventBus eventBus = appComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    MessageStore messageStore = new MessageStore();
    ChatStore chatStore = subAccountMemberStoreProvider.get();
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
    return authenticationProvider.get();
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

  public static class LocationProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public LocationProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
      LocationCache locationCache = applicationComponent.getLocationCache();
      Objects.requireNonNull(locationCache, "Cannot return null from a non-@Nullable component method");
      return locationCache;
    }
  }

  public static class PermissionsProvider implements Provider {
    public final ApplicationComponent applicationComponent;

    public PermissionsProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * This returns the PermissionHandlerImpl obtained from the application component as a plain
     * Object.
     */
    @Override
    public Object get() {
      PermissionHandlerImpl permissionHandler = applicationComponent.getPermissionHandler();
      Objects.requireNonNull(permissionHandler, "Cannot return null from a non-@Nullable component method");
      return permissionHandler;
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
}
