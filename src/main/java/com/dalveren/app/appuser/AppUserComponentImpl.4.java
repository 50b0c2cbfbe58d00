package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.SetPdpaInteractor;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

public final class AppUserComponentImpl implements AppUserComponent {
  public final com.dalveren.app.application.ApplicationComponent appComponent;

  /**
   * The Provider fields are public and nothing in this class assigns them. Each one must be set
   * before any getter that reads it runs, because a null field throws NullPointerException on
   * get().
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UnreadStore> unreadStoreProvider;

  public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;

  public Provider<ActionRequiredCounter> actionRequiredCounterProvider;

  public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<com.dalveren.app.data.store.ChatListStore> chatListStoreProvider;

  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ChatMessageStore> subAccountChatMessageStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SAConversationStore> saConversationStoreProvider;

  public Provider<ShopeeApplication> shopeeApplicationProvider;

  public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;

  public Provider<com.dalveren.app.tracking.AnalyticsManager> analyticsManagerProvider;

  public Provider<com.dalveren.app.data.store.order.OrderStore> orderStoreProvider;

  public Provider<com.dalveren.app.data.store.AccountSettingsStore> accountSettingsStoreProvider;

  public Provider<com.dalveren.app.data.store.CustomerCountStore> dealStore;

  public Provider<com.dalveren.app.data.store.GeneralSettingsStore> chatStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.ConvInfoStore> convInfoStoreProvider;

  public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;

  public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;

  public Provider<com.dalveren.app.data.store.UserPreferenceStore> userPreferenceStoreProvider;

  public Provider<InstagramClient> instagramClientProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> orderApiProvider;

  public Provider<com.dalveren.app.ui.home.helper.HomeHelper> homeHelperProvider;

  public Provider<com.dalveren.app.data.store.DataStore> dataStoreProvider;

  public Provider<com.dalveren.addon.permissions.impl.PermissionList> permissionListProvider;

  public Provider<com.dalveren.addon.permissions.PermissionProviderHolder> permissionProviderHolderProvider;

  public Provider<com.dalveren.addon.filedownloader.FileDownloaderHandler> fileDownloaderHandlerProvider;

  public Provider<com.dalveren.app.network.http.api.LoginNonceApi> loginNonceApiProvider;

  public Provider<com.dalveren.addon.userinfo.UserInfoHandler> userInfoHandlerProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider;

  public Provider<com.dalveren.addon.imagepicker.ImagePickerHandler> imagePickerHandlerProvider;

  public Provider<com.dalveren.app.network.http.api.CustomerSearchApi> customerSearchApiProvider;

  public Provider<com.dalveren.app.network.http.api.UserAccountApi> userAccountApiProvider;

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
  public com.dalveren.app.network.http.api.ProductApi getProductApi() {
    return Objects.requireNonNull(appComponent.getProductApi(), "Cannot return null from a non-@Nullable component method");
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
  public com.dalveren.app.data.store.UserPreferenceStore getUserPreferenceStore() {
    return userPreferenceStoreProvider.get();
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

  public static class ChatApiProvider implements Provider {
    public final com.dalveren.app.application.ApplicationComponent appComponent;

    public ChatApiProvider(com.dalveren.app.application.ApplicationComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.getChatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The constructor is private. Each build() call makes a new component from the values set so
   * far, so reusing a Builder gives a separate component each time.
   */
  public static final class Builder {
    public UserScope appUserModule;

    public com.dalveren.app.application.ApplicationComponent appComponent;

    private Builder() {
    }

    public Builder setAppUserModule(UserScope appUserModule) {
      // Null is accepted here and is only caught when build() checks its requirements.
      this.appUserModule = appUserModule;
      return this;
    }

    public Builder setAppComponent(
        com.dalveren.app.application.ApplicationComponent appComponent) {
      // A null app component is rejected here, before build() is reached.
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    public AppUserComponent build() {
      // Both required values go through checkBuilderRequirement before the component is
      // constructed. This applies even if a setter was never called.
      com.dalveren.sz.sellersupport.chat.network.NetworkUtils.checkBuilderRequirement(appUserModule, UserScope.class);
      com.dalveren.sz.sellersupport.chat.network.NetworkUtils.checkBuilderRequirement(appComponent, com.dalveren.app.application.ApplicationComponent.class);
      return new AppUserComponentImpl(appUserModule, appComponent);
    }
  }
}
