package com.dalveren.app.ui.setting;

import android.app.Activity;

import com.dalveren.addon.coinanimation.CoinAnimationHandler;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityUtilFactory;
import com.dalveren.app.activity.ApiService2Factory;
import com.dalveren.app.activity.ApiServiceFactory;
import com.dalveren.app.activity.AppRouterFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonViewFactory;
import com.dalveren.app.activity.InAppUpdateAddonFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateImplFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.RegionConfigFactory;
import com.dalveren.app.activity.ShadowContainerFactory;
import com.dalveren.app.activity.TabRedDotApiFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.application.lifecycle.LifeCycleManager;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.CacheStore;
import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.data.store.DebugPrefStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LanguageStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeCacheStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserInfoStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.BottomTabInteractor;
import com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor;
import com.dalveren.app.domain.interactor.FetchSettingInteractor;
import com.dalveren.app.domain.interactor.FilePreviewInteractor;
import com.dalveren.app.domain.interactor.ForbiddenZoneInteractor;
import com.dalveren.app.domain.interactor.GetPdpaSettingInteractor;
import com.dalveren.app.domain.interactor.LanguageInteractor;
import com.dalveren.app.domain.interactor.PdpaInteractor;
import com.dalveren.app.domain.interactor.PrivacyInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractorFactory;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.domain.interactor.friends.GetFriendSettingInteractor;
import com.dalveren.app.domain.interactor.friends.SetFriendsSettingsInteractor;
import com.dalveren.app.domain.interactor.setting.NotificationSoundInteractor;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.inappupdate.InAppUpdateConfigApi;
import com.dalveren.app.inappupdate.UpdateTypeChecker;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon2;
import com.dalveren.app.inappupdate.impl.InAppUpdateHelper;
import com.dalveren.app.inappupdate.impl.InAppUpdateImpl;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.ServerRotationManager;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.ApiService2;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.api.WhatsappAuthApi;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.TrackingSettings;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarHelper;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController;
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTrackerFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommonNavigator;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.common.CommonView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowContainer;
import com.dalveren.app.ui.filepreview.FilePreviewBase;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.helper.HomeHelper;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamLearnMoreView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneAccountView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneBase;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneDataView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneNetworkView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneRepo;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerBase;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDialogBase;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusBase;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutPresenter;
import com.dalveren.app.ui.setting.account.BindAccountPresenter;
import com.dalveren.app.ui.setting.account.EmailSettingView;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivityBase;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationBase;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageBase;
import com.dalveren.app.ui.setting.language.LanguagePresenter;
import com.dalveren.app.ui.setting.language.LanguageSettingView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingBase;
import com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundBase;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.PrivacySettingBase;
import com.dalveren.app.ui.setting.privacy.PrivacySettingPresenter;
import com.dalveren.app.ui.setting.privacy.PrivacySettingView;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingBase;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingPresenter;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingView;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.ABTestingConfigCache;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppNavigationHelper;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ConfigUtil;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.app.util.redirect.RedirectFactory;
import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Object graph for the settings screens, built once per activity from an ActivityModule and the
 * signed-in user's AppUserComponent. Bindings from the activity module are cached in this
 * component through Dagger's DoubleCheck. Bindings from the user component are not cached here:
 * every lookup calls the user component again, and any instance sharing is decided there. Each
 * inject method fills the fields of one screen or view type.
 */
public final class SettingComponent implements SettingComponent2 {
    public final AppUserComponent userComponent;
    public Provider<AppRouter> navigatorProvider;
    public Provider<ActivityUtil> scopeProvider;
    public Provider<ShadowContainer> shadowContainerProvider;
    public Provider<LoginStore> loginStoreProvider;
    public Provider<PermissionRequestedStore> dataStoreProvider;
    public Provider<PermissionList> permissionListProvider;
    public Provider<PermissionProvider> permissionsProvider;
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ActivityTracker> activityTrackerProvider;
    public Provider<InAppUpdateImpl> inAppUpdateImplProvider;
    public Provider<InAppUpdateAddon2> inAppUpdateAddonProvider;
    public Provider<ActionBarHelper> actionBarProvider;
    public Provider<CommonUiHelper> commonUiHelperProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<CommonView> commonViewProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTrackerV3> biTrackerProvider;
    public Provider<WhatsappAuthApi> whatsappAuthApiProvider;
    public Provider<TokenStateStore> tokenStateStoreProvider;
    public Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;
    public Provider<LoginEventTracker> loginEventTrackerProvider;
    public Provider<UserLoginStore> userLoginStoreProvider;
    public Provider<WhatsappTracker> whatsappTrackerProvider;
    public Provider<RegionConfigStore> regionConfigStoreProvider;
    public Provider<RegionConfig> regionConfigProvider;
    public Provider<Navigator2> navigator2Provider;
    public Provider<RedirectHandler> redirectProvider;
    /**
     * Typed as Retrofit because it is handed straight to the three API factories below. This component
     * never reads it itself.
     */
    public Provider<Retrofit> retrofitProvider;
    public Provider<ApiService> apiServiceProvider;
    public Provider<TabRedDotApi> tabRedDotApiProvider;
    public Provider<ApiService2> apiService2Provider;
    public Provider<InAppUpdateHelper> inAppUpdateHelperProvider;

    /**
     * Wiring order matters. Several factories read provider fields that are assigned earlier in
     * this constructor, so moving a line above the assignment it depends on would pass null into
     * that factory. Nothing is created here: each DoubleCheck builds its instance on the first
     * get(), so a failing user-component lookup shows up at injection time, not at construction.
     */
    public SettingComponent(ActivityModule activityModule, AppUserComponent userComponent) {
        this.userComponent = userComponent;
        // Scoped bindings are wrapped in DoubleCheck so each instance is created once per component.
        Provider provider = new AppRouterFactory(activityModule);
        navigatorProvider = DoubleCheck.provider(provider);
        Provider provider1 = new ActivityUtilFactory(activityModule);
        scopeProvider = DoubleCheck.provider(provider1);
        Provider provider2 = new ShadowContainerFactory(activityModule);
        shadowContainerProvider = DoubleCheck.provider(provider2);
        // The pass-through providers below are not wrapped in DoubleCheck. Each get() asks the
        // user component again, so this component holds no copy of the login store, data store or
        // permission list.
        LoginStoreProvider loginStore = new LoginStoreProvider(userComponent);
        loginStoreProvider = loginStore;
        UserDataStoreProvider dataStore = new UserDataStoreProvider(userComponent);
        dataStoreProvider = dataStore;
        PermissionsImplProvider permissionList = new PermissionsImplProvider(userComponent);
        permissionListProvider = permissionList;
        // The permission provider is built from the three pass-through providers just above. They
        // are resolved only when the scoped PermissionProvider is first requested, and that one
        // instance is then reused by every screen and by getPermissionProvider().
        Provider provider3 = new PermissionsFactory(activityModule, loginStore, dataStore, permissionList);
        permissionsProvider = DoubleCheck.provider(provider3);
        Provider provider4 = new ActivityFactory(activityModule);
        activityProvider = DoubleCheck.provider(provider4);
        InAppUpdateStoreProvider inAppUpdateStore = new InAppUpdateStoreProvider(userComponent);
        inAppUpdateStoreProvider = inAppUpdateStore;
        ActivityProvider activityTracker = new ActivityProvider(userComponent);
        activityTrackerProvider = activityTracker;
        // Reads the activityProvider field set two statements above, so it must stay after that
        // assignment. The resulting InAppUpdateImpl is cached once for this component.
        Provider provider5 = new InAppUpdateImplFactory(activityModule, activityProvider, inAppUpdateStore, activityTracker);
        inAppUpdateImplProvider = DoubleCheck.provider(provider5);
        // The addon receives the cached impl provider, not a new factory. getInAppUpdateAddon()
        // therefore wraps the same InAppUpdateImpl instance that this line wires in.
        Provider provider6 = new InAppUpdateAddonFactory(activityModule, inAppUpdateImplProvider, inAppUpdateStoreProvider);
        inAppUpdateAddonProvider = DoubleCheck.provider(provider6);
        Provider provider7 = new ActionBarFactory(activityModule);
        actionBarProvider = DoubleCheck.provider(provider7);
        Provider provider8 = new CommonUiFactory(activityModule);
        commonUiHelperProvider = DoubleCheck.provider(provider8);
        UserSessionProvider eventBus = new UserSessionProvider(userComponent);
        eventBusProvider = eventBus;
        // CommonView is cached once per component. Every base activity receives this one instance
        // twice, as commonView and as commonViewHelper.
        Provider provider9 = new CommonViewFactory(activityModule, eventBus);
        commonViewProvider = DoubleCheck.provider(provider9);
        SettingConfigStoreProvider settingConfigStore = new SettingConfigStoreProvider(userComponent);
        settingConfigStoreProvider = settingConfigStore;
        // The tracker is kept in a local as well as the field, because the WhatsApp tracker
        // factory further down is built from the same cached provider. All tracking therefore goes
        // through one BiTrackerV3 per component.
        Provider provider10 = DoubleCheck.provider(new TrackingV3Factory(activityModule, settingConfigStore));
        biTrackerProvider = provider10;
        ApiProvider whatsappAuthApi = new ApiProvider(userComponent);
        whatsappAuthApiProvider = whatsappAuthApi;
        WhatsAppStoreProvider tokenStateStore = new WhatsAppStoreProvider(userComponent);
        tokenStateStoreProvider = tokenStateStore;
        // Not wrapped in DoubleCheck, so this component does not cache the interactor. Each
        // WhatsApp controller wraps it in its own lazy, giving at most one interactor per
        // controller. This line reads the eventBusProvider field assigned above.
        checkWhatsappUrlInteractorProvider = new CheckWhatsappUrlInteractorFactory(eventBusProvider, whatsappAuthApi, tokenStateStore);
        loginEventTrackerProvider = new TrackerProvider(userComponent);
        userLoginStoreProvider = new AccountStoreProvider(userComponent);
        // Shares the cached BiTrackerV3 from provider10 instead of creating its own tracker
        // binding.
        whatsappTrackerProvider = new WhatsappTrackerFactory(provider10);
        RegionConfigStoreProvider regionConfigStore = new RegionConfigStoreProvider(userComponent);
        regionConfigStoreProvider = regionConfigStore;
        // RegionConfig is derived from the region config store once per component and then served
        // to every settings view that asks for it.
        Provider provider11 = new RegionConfigFactory(activityModule, regionConfigStore);
        regionConfigProvider = DoubleCheck.provider(provider11);
        NavigatorProvider navigator2 = new NavigatorProvider(userComponent);
        navigator2Provider = navigator2;
        // Built from the cached AppRouter and the pass-through Navigator2. The field must already
        // be set, which is why this line follows the navigator assignments. The result is not
        // cached: each lazy that wraps this provider gets its own handler.
        redirectProvider = new RedirectFactory(navigatorProvider, navigator2);
        ActivityScopeProvider retrofit = new ActivityScopeProvider(userComponent);
        retrofitProvider = retrofit;
        // The three API bindings share one Retrofit provider, first through the local and then through
        // the field that points to the same object. Each API is cached separately, once per
        // component.
        Provider provider12 = new ApiServiceFactory(activityModule, retrofit);
        apiServiceProvider = DoubleCheck.provider(provider12);
        Provider provider14 = new TabRedDotApiFactory(activityModule, retrofitProvider);
        tabRedDotApiProvider = DoubleCheck.provider(provider14);
        Provider provider16 = new ApiService2Factory(activityModule, retrofitProvider);
        apiService2Provider = DoubleCheck.provider(provider16);
        // Same inputs as the InAppUpdateImpl binding above, but a separate DoubleCheck. The
        // InAppUpdateHelper created here is a different instance from the impl behind
        // getInAppUpdateAddon(). All three fields it reads must already be assigned.
        Provider provider17 = new InAppUpdateFactory(activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider);
        inAppUpdateHelperProvider = DoubleCheck.provider(provider17);
    }

    /**
     * Callers set Builder.activityModule and Builder.appUserComponent before build(). Either one left null
     * fails in build(), not later.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills the version 2 settings page view with the cached router and two user-component values.
     * A null from either user-component getter throws before the remaining fields are set.
     */
    @Override
    public void injectSettingPageView2(SettingPageView2 view) {
        // The same AppRouter instance that every other screen in this component receives.
        view.navigator = navigatorProvider.get();
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        view.userInfo = userInfo;
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        view.featureToggleManager = featureToggleManager;
    }

    /**
     * Wires the About presenter. Both the store field and the UpdateTypeChecker use the in-app
     * update store, but each comes from its own lookup.
     */
    @Override
    public void injectAboutPresenter(AboutPresenter presenter) {
        InAppUpdateStore inAppUpdateStore = userComponent.getInAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
        presenter.inAppUpdateStore = inAppUpdateStore;
        InAppUpdateStore inAppUpdateStore2 = userComponent.getInAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore2, "Cannot return null from a non-@Nullable component method");
        // A new checker for every presenter injected. It is not shared with other screens.
        presenter.updateTypeChecker = new UpdateTypeChecker(inAppUpdateStore2);
        ActivityTracker activityTracker = userComponent.getUiBase();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        presenter.uiBase = activityTracker;
        // The activity supplied by the activity module, cached for this component.
        presenter.activity = activityProvider.get();
        // The presenter gets the InAppUpdateHelper binding, not the InAppUpdateImpl used by the
        // in-app update addon. Those are two separate cached objects, so state held in one is not
        // seen through the other.
        presenter.inAppUpdateImpl = inAppUpdateHelperProvider.get();
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        presenter.featureToggleManager = featureToggleManager;
        // From here on, setters are used instead of direct field writes. The router is the
        // component-wide cached instance.
        presenter.setNavigator(navigatorProvider.get());
        // A null cleaner from the user component throws here. By then the presenter's earlier
        // fields are already set and this setter is never reached.
        CleanTemporaryFilesInteractor cleanTemporaryFilesInteractor = userComponent.getCleanTemporaryFilesInteractor();
        Objects.requireNonNull(cleanTemporaryFilesInteractor, "Cannot return null from a non-@Nullable component method");
        presenter.setCleanTemporaryFilesInteractor(cleanTemporaryFilesInteractor);
    }

    @Override
    public void injectForbiddenZoneAccount(ForbiddenZoneAccountView activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        // Cached CommonUiHelper, shared with every view and activity injected by this component.
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        // Each call builds a fresh WhatsappLoginController. Controllers are never shared between
        // activities.
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        // The same CommonView object already assigned to commonView above, because the provider is
        // cached.
        activity.commonViewHelper = commonViewProvider.get();
        // A new CommonNavigator and TrackLogger for each injection, both backed by the user's
        // login store.
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
        // Constructed directly, with no user-component input, so each injection gets its own
        // LoginSessionManager.
        activity.loginSessionManager = new LoginSessionManager();
        // Cached ApiService built from the component's Retrofit provider.
        activity.apiService = apiServiceProvider.get();
        // Looked up again for the second field. Whether it is the same object as lifeCycleManager
        // depends on how the user component scopes it.
        LifeCycleManager lifeCycleManager2 = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager2, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager2 = lifeCycleManager2;
        EventBus eventBus2 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
        activity.eventBus2 = eventBus2;
        Objects.requireNonNull(userComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
        // The cached PermissionProvider, the same one returned by getPermissionProvider().
        activity.permissionProvider = permissionsProvider.get();
        // A null file picker from the user component throws here, after every other field on the
        // activity has already been set.
        FilePickerAddon filePickerAddon = userComponent.getFilePickerHandler();
        Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
        activity.filePickerHandler = filePickerAddon;
    }

    @Override
    public void injectEmailNotificationView(EmailNotificationView view) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        view.presenter = new EmailNotificationPresenter(eventBus);
        view.activityUtil = scopeProvider.get();
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        view.userInfo = userInfo;
        view.commonUiHelper = commonUiHelperProvider.get();
        Activity activity = activityProvider.get();
        // Cached RegionConfig, derived from the region config store once per component.
        view.regionConfig = regionConfigProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        optionRow.userInfo = userInfo;
    }

    @Override
    public void injectFzLoggerView(FzLoggerView view) {
        view.activityUtil = scopeProvider.get();
        view.activity = activityProvider.get();
        view.fzLoggerPresenter = new FzLoggerPresenter();
    }

    @Override
    public void injectNotificationSetting(NotificationSettingBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    /**
     * Builds a new TrackLogger on each call. Every activity gets its own logger, all backed by
     * whatever LoginStore the user component returns.
     */
    public final TrackLogger createTrackLogger() {
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogger(loginStore);
    }

    @Override
    public PermissionProvider getPermissionProvider() {
        return permissionsProvider.get();
    }

    /**
     * Builds a new controller on each call. The feature toggle manager is fetched and null-checked
     * right away. The five lazies defer their lookups until first use, so a null or failing
     * dependency behind them shows up only then.
     */
    public final WhatsappLoginController createWhatsAppController() {
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginController whatsappLoginController = new WhatsappLoginController(featureToggleManager);
        // Each DoubleCheck.lazy caches its first result for this controller only. Two controllers
        // never share the interactor, because its provider is not cached at component level.
        whatsappLoginController.checkWhatsappUrlInteractorLazy = DoubleCheck.lazy(checkWhatsappUrlInteractorProvider);
        whatsappLoginController.trackingLazy = DoubleCheck.lazy(loginEventTrackerProvider);
        whatsappLoginController.userLoginStoreLazy = DoubleCheck.lazy(userLoginStoreProvider);
        whatsappLoginController.settingConfigStoreLazy = DoubleCheck.lazy(settingConfigStoreProvider);
        // The tracking session comes from the WhatsApp tracker factory, which itself sits on the
        // cached BiTrackerV3.
        whatsappLoginController.trackingSessionLazy = DoubleCheck.lazy(whatsappTrackerProvider);
        return whatsappLoginController;
    }

    @Override
    public void injectFilePreviewBase(FilePreviewBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectFriendSetting(FriendSettingView view) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        GetFriendSettingInteractor getFriendSettingInteractor = new GetFriendSettingInteractor(eventBus);
        EventBus eventBus2 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
        SetFriendsSettingsInteractor setFriendsSettingsInteractor = new SetFriendsSettingsInteractor(eventBus2);
        AppRouter appRouter = navigatorProvider.get();
        // A new presenter for each injected view, with the cached router.
        view.presenter = new FriendSettingPresenter(getFriendSettingInteractor, setFriendsSettingsInteractor, appRouter);
        view.activityUtil = scopeProvider.get();
        view.commonUiHelper = commonUiHelperProvider.get();
        view.activity = activityProvider.get();
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        view.lifeCycleManager = lifeCycleManager;
        EventBus eventBus3 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus3, "Cannot return null from a non-@Nullable component method");
        // A third event bus lookup, stored on the view itself.
        view.eventBus = eventBus3;
    }

    @Override
    public void injectForbiddenZoneView(ForbiddenZoneView forbiddenZoneView) {
        FollowCounter followCounter = userComponent.getFollowCounter();
        Objects.requireNonNull(followCounter, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.followCounter = followCounter;
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.eventBus = eventBus;
        // Cached TabRedDotApi built from the component's Retrofit provider.
        forbiddenZoneView.tabRedDotApi = tabRedDotApiProvider.get();
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.featureToggleManager = featureToggleManager;
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.userInfo = userInfo;
        ABTestingConfigCache aBTestingConfigCache = userComponent.getUtilHelper();
        Objects.requireNonNull(aBTestingConfigCache, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.abTestingConfigManager = aBTestingConfigCache;
        // The progress field receives the cached CommonUiHelper used by other screens for the same
        // role.
        forbiddenZoneView.progress = commonUiHelperProvider.get();
        FilePickerAddon filePickerAddon = userComponent.getFilePickerHandler();
        Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.filePickerAddon = filePickerAddon;
        // The same cached PermissionProvider handed to every other screen.
        forbiddenZoneView.permissionProvider = permissionsProvider.get();
        InAppUpdateStore inAppUpdateStore = userComponent.getInAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.inAppUpdateStore = inAppUpdateStore;
        InAppUpdateConfigApi inAppUpdateConfigApi = userComponent.getInAppUpdate();
        Objects.requireNonNull(inAppUpdateConfigApi, "Cannot return null from a non-@Nullable component method");
        InAppUpdateStore inAppUpdateStore2 = userComponent.getInAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore2, "Cannot return null from a non-@Nullable component method");
        // A new config interactor for each injection. It pairs the in-app update config API with
        // the in-app update store.
        forbiddenZoneView.fetchRemoteInAppUpdateConfigInteractor = new FetchInAppUpdateConfigInteractor(inAppUpdateConfigApi, inAppUpdateStore2);
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        AppRouter appRouter = navigatorProvider.get();
        // Wrapped in a lazy, so the RedirectHandler is only created if the navigation helper uses
        // it, and then at most once for this helper.
        Lazy<RedirectHandler> redirectHandlerLazy = DoubleCheck.lazy(redirectProvider);
        Navigator2 navigator = userComponent.getNavigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        // A new helper for each injection, combining the cached AppRouter, the lazy redirect
        // handler and the user's Navigator2.
        AppNavigationHelper appNavigationHelper = new AppNavigationHelper(appRouter, redirectHandlerLazy, navigator);
        SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        DebugPrefStore debugPrefStore = userComponent.getDebugPrefStore();
        Objects.requireNonNull(debugPrefStore, "Cannot return null from a non-@Nullable component method");
        CacheStore cacheStore = userComponent.getCacheStore();
        Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable component method");
        FeatureToggleManager featureToggleManager2 = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager2, "Cannot return null from a non-@Nullable component method");
        ConfigUtil configUtil = userComponent.getConfigUtil();
        Objects.requireNonNull(configUtil, "Cannot return null from a non-@Nullable component method");
        DeviceStore deviceStore = userComponent.getDeviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        MeCacheStore meCacheStore = userComponent.getMeCacheStore();
        Objects.requireNonNull(meCacheStore, "Cannot return null from a non-@Nullable component method");
        ABTestingConfigCache aBTestingConfigCache2 = userComponent.getUtilHelper();
        Objects.requireNonNull(aBTestingConfigCache2, "Cannot return null from a non-@Nullable component method");
        NotiSoundConfigStore notiSoundConfigStore = userComponent.getNotiSoundConfigStore();
        Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
        CoinAnimationHandler coinAnimationHandler = userComponent.getCoinAnimationHandler();
        Objects.requireNonNull(coinAnimationHandler, "Cannot return null from a non-@Nullable component method");
        HomeHelper homeHelper = userComponent.getHomeHelper();
        Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
        Navigator2 navigator22 = userComponent.getNavigator();
        Objects.requireNonNull(navigator22, "Cannot return null from a non-@Nullable component method");
        // Arguments are positional and must follow the ForbiddenZonePresenter constructor order.
        // Several of them have the same type as fields set above, but they come from separate
        // lookups.
        forbiddenZoneView.setPresenter(new ForbiddenZonePresenter(loginStore, appNavigationHelper, settingConfigStore, debugPrefStore, cacheStore, featureToggleManager2,
                configUtil, deviceStore, meCacheStore, aBTestingConfigCache2, notiSoundConfigStore, coinAnimationHandler, homeHelper, navigator22));
        // The setter named scope receives the cached ActivityUtil, the same object other views get
        // as activityUtil.
        forbiddenZoneView.setScope(scopeProvider.get());
        forbiddenZoneView.setNavigator(navigatorProvider.get());
        // The setter named apprlNavigator gets its own Navigator2 lookup, apart from the one
        // passed to the presenter.
        Navigator2 apprlNavigator = userComponent.getNavigator();
        Objects.requireNonNull(apprlNavigator, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.setApprlNavigator(apprlNavigator);
        LoginStore loginStore2 = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore2, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.setMLoginStore(loginStore2);
        SettingConfigStore settingConfigStore2 = userComponent.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore2, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.setMSettingConfigStore(settingConfigStore2);
        MeCacheStore meCacheStore2 = userComponent.getMeCacheStore();
        Objects.requireNonNull(meCacheStore2, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.setMMeFeatureStore(meCacheStore2);
        // The view is set up last with the server rotation manager. A null here throws only after
        // the presenter and every other setter have run.
        ServerRotationManager serverRotationManager = userComponent.getServerManager();
        Objects.requireNonNull(serverRotationManager, "Cannot return null from a non-@Nullable component method");
        forbiddenZoneView.setServerManager(serverRotationManager);
    }

    @Override
    public void injectDeviceInfo(DeviceInfoActivity activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectSettingEntry(SettingEntryView view) {
        Objects.requireNonNull(userComponent.getAppDataStore(), "Cannot return null from a non-@Nullable component method");
        view.commonUiHelper = commonUiHelperProvider.get();
    }

    @Override
    public void injectPhoneValidation(PhoneValidationActivity activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public InAppUpdateAddon2 getInAppUpdateAddon() {
        return inAppUpdateAddonProvider.get();
    }

    @Override
    public void injectNotificationSettingView(NotificationSettingView view) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus2 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
        NotificationSoundStore notificationSoundStore = userComponent.getNotificationSoundStore();
        Objects.requireNonNull(notificationSoundStore, "Cannot return null from a non-@Nullable component method");
        NotificationSoundInteractor notificationSoundInteractor = new NotificationSoundInteractor(eventBus2, notificationSoundStore);
        NotiSoundConfigStore notiSoundConfigStore = userComponent.getNotiSoundConfigStore();
        Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
        // A new presenter and interactor for each injected view.
        view.presenter = new NotificationSettingPresenter(eventBus, notificationSoundInteractor, notiSoundConfigStore);
        view.activityUtil = scopeProvider.get();
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        view.userInfo = userInfo;
        view.commonUiHelper = commonUiHelperProvider.get();
        view.activity = activityProvider.get();
        // Cached RegionConfig, the same instance used by the email and privacy views.
        view.regionConfig = regionConfigProvider.get();
        SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        view.settingConfigStore = settingConfigStore;
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        view.featureToggleManager = featureToggleManager;
        // The view keeps its own sound store lookup, apart from the one given to the interactor.
        NotificationSoundStore notificationSoundStore2 = userComponent.getNotificationSoundStore();
        Objects.requireNonNull(notificationSoundStore2, "Cannot return null from a non-@Nullable component method");
        view.notificationSoundStore = notificationSoundStore2;
    }

    @Override
    public void injectForbiddenZoneData(ForbiddenZoneDataView view) {
        BottomTabBarStore bottomTabBarStore = userComponent.getBottomTabBarStore();
        Objects.requireNonNull(bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
        view.bottomTabBarStore = bottomTabBarStore;
        AppRouter appRouter = navigatorProvider.get();
        DeviceStore deviceStore = userComponent.getDeviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        view.deviceStore = deviceStore;
        view.commonUiHelper = commonUiHelperProvider.get();
        BottomTabBarStore bottomTabBarStore2 = userComponent.getBottomTabBarStore();
        Objects.requireNonNull(bottomTabBarStore2, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        ApiService2 apiService2 = apiService2Provider.get();
        // The interactor reaches the API through the component-wide ApiService2 instance.
        view.interactor = new BottomTabInteractor(bottomTabBarStore2, eventBus, apiService2);
    }

    @Override
    public void injectLanguage(LanguageBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectPfbStatusView(PfbStatusView view) {
        view.activityUtil = scopeProvider.get();
        view.activity = activityProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        view.loginStore = loginStore;
    }

    /**
     * Same base-activity wiring, applied to the forbidden zone host activity.
     */
    public void injectForbiddenZone(ForbiddenZoneBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public AppRouter getAppRouter() {
        return navigatorProvider.get();
    }

    /**
     * Same base-activity wiring, applied to the logger host activity.
     */
    public void injectFzLoggerBase(FzLoggerBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectPrivacySetting(PrivacySettingView view) {
        // A new LoginSessionManager for each presenter. It is not the one given to
        // ForbiddenZoneAccountView.
        LoginSessionManager loginSessionManager = new LoginSessionManager();
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Constructed here rather than taken from the user component, so each privacy interactor
        // works with its own store object.
        UserInfoStore userInfoStore = new UserInfoStore();
        SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        PrivacyInteractor privacyInteractor = new PrivacyInteractor(eventBus, userInfoStore, settingConfigStore);
        EventBus eventBus2 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
        FetchSettingInteractor fetchSettingInteractor = new FetchSettingInteractor(eventBus2);
        EventBus eventBus3 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus3, "Cannot return null from a non-@Nullable component method");
        // The PDPA read and write interactors each fetch the user account API separately.
        UserAccountApi userAccountApi = userComponent.getUserAccountApi();
        Objects.requireNonNull(userAccountApi, "Cannot return null from a non-@Nullable component method");
        GetPdpaSettingInteractor getPdpaSettingInteractor = new GetPdpaSettingInteractor(eventBus3, userAccountApi);
        EventBus eventBus4 = userComponent.getEventBus();
        Objects.requireNonNull(eventBus4, "Cannot return null from a non-@Nullable component method");
        UserAccountApi userAccountApi2 = userComponent.getUserAccountApi();
        Objects.requireNonNull(userAccountApi2, "Cannot return null from a non-@Nullable component method");
        PdpaInteractor pdpaInteractor = new PdpaInteractor(eventBus4, userAccountApi2);
        AppRouter appRouter = navigatorProvider.get();
        // Positional arguments that must match the PrivacySettingPresenter constructor order.
        view.presenter = new PrivacySettingPresenter(loginSessionManager, userInfo, privacyInteractor, fetchSettingInteractor, getPdpaSettingInteractor, pdpaInteractor, appRouter);
        view.activityUtil = scopeProvider.get();
        view.commonUiHelper = commonUiHelperProvider.get();
        view.activity = activityProvider.get();
        view.regionConfig = regionConfigProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        view.loginStore = loginStore;
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        view.featureToggleManager = featureToggleManager;
        ReactFeatureFlags reactFeatureFlags = userComponent.getReactFeatureFlags();
        Objects.requireNonNull(reactFeatureFlags, "Cannot return null from a non-@Nullable component method");
        view.reactFeatureFlags = reactFeatureFlags;
    }

    @Override
    public void injectFilePreviewView(FilePreviewView view) {
        view.activityUtil = scopeProvider.get();
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = userComponent.getOkHttpClient();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        FilePreviewInteractor filePreviewInteractor = new FilePreviewInteractor(eventBus, okHttpClient);
        view.presenter = new FilePreviewPresenter(filePreviewInteractor);
        // Cached ActionBarHelper from the activity module. This view is the only one here that
        // uses it.
        view.actionBar = actionBarProvider.get();
        view.activity = activityProvider.get();
        view.commonUiHelper = commonUiHelperProvider.get();
    }

    @Override
    public void injectFzLoggerDetailView(FzLoggerDetailView view) {
        view.activityUtil = scopeProvider.get();
        view.activity = activityProvider.get();
        view.fzLoggerDetailPresenter = new FzLoggerDetailPresenter();
    }

    @Override
    public void injectForbiddenZoneNetworkView(ForbiddenZoneNetworkView view) {
        view.activityUtil = scopeProvider.get();
        view.activity = activityProvider.get();
        view.commonUiHelper = commonUiHelperProvider.get();
        FeatureToggleManager featureToggleManager = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        AccountApi accountApi = userComponent.getAccountApi();
        Objects.requireNonNull(accountApi, "Cannot return null from a non-@Nullable component method");
        AccountApi altAccountApi = userComponent.getAltAccountApi();
        Objects.requireNonNull(altAccountApi, "Cannot return null from a non-@Nullable component method");
        // A new interactor and repo for each injected view.
        ForbiddenZoneInteractor forbiddenZoneInteractor = new ForbiddenZoneInteractor(eventBus, accountApi, altAccountApi);
        view.forbiddenZoneRepo = new ForbiddenZoneRepo(featureToggleManager, forbiddenZoneInteractor);
        FeatureToggleManager featureToggleManager2 = userComponent.getFeatureToggleManager();
        Objects.requireNonNull(featureToggleManager2, "Cannot return null from a non-@Nullable component method");
        view.featureToggleManager = featureToggleManager2;
    }

    @Override
    public void injectMaterialTabView(MaterialTabView view) {
        view.shadowContainer = shadowContainerProvider.get();
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectSettingPage(SettingPageView activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectSettingBase(SettingBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectEmailNotificationBase(EmailNotificationBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectNotificationSound(NotificationSoundView view) {
        NotificationSoundStore notificationSoundStore = userComponent.getNotificationSoundStore();
        Objects.requireNonNull(notificationSoundStore, "Cannot return null from a non-@Nullable component method");
        view.notificationSoundStore = notificationSoundStore;
        view.biTracker = biTrackerProvider.get();
    }

    /**
     * Same base-activity wiring, applied to the logger dialog host.
     */
    public void injectFzLoggerDialogBase(FzLoggerDialogBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectLanguageSetting(LanguageSettingView view) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        LanguageStore languageStore = new LanguageStore();
        LanguageInteractor languageInteractor = new LanguageInteractor(eventBus, languageStore);
        view.presenter = new LanguagePresenter(languageInteractor);
        view.activityUtil = scopeProvider.get();
        DeviceStore deviceStore = userComponent.getDeviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        view.deviceStore = deviceStore;
        view.commonUiHelper = commonUiHelperProvider.get();
        view.activity = activityProvider.get();
        SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        view.settingConfigStore = settingConfigStore;
    }

    @Override
    public void injectDeviceInfoView(DeviceInfoView view) {
        view.setNavigator(navigatorProvider.get());
        DeviceInfoCollector deviceInfoCollector = userComponent.getDeviceInfoCollector();
        Objects.requireNonNull(deviceInfoCollector, "Cannot return null from a non-@Nullable component method");
        view.setDeviceInfoCollector(deviceInfoCollector);
    }

    /**
     * Same base-activity wiring, applied to the status host activity.
     */
    public void injectPfbStatusBase(PfbStatusBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    /**
     * Builds a new CommonNavigator on each call, backed by the user's login store.
     */
    public final CommonNavigator createCommonNav() {
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new CommonNavigator(loginStore);
    }

    /**
     * Same base-activity wiring, applied to the sound host activity.
     */
    public void injectNotificationSoundBase(NotificationSoundBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectSingleEntrySetting(SingleEntrySettingActivityBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
        AppRouter appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectUserAccount(UserAccountActivity activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
        activity.uiHelper = commonUiHelperProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView view) {
        view.navigator = navigatorProvider.get();
    }

    @Override
    public void injectFriendSettingBase(FriendSettingBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectActionBarView(ActionBarView view) {
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        view.orderNavigator = orderNavigator;
        view.activityUtil = scopeProvider.get();
        OrderNavigator orderNavigator2 = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator2, "Cannot return null from a non-@Nullable component method");
        // A new holder for each injected view.
        view.navigatorHolder = new ActionBarView.NavigatorHolder(orderNavigator2);
        AppRouter appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectPrivacySettingBase(PrivacySettingBase activity) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        OrderNavigator orderNavigator = userComponent.getOrderNavigator();
        Objects.requireNonNull(orderNavigator, "Cannot return null from a non-@Nullable component method");
        activity.orderNavigator = orderNavigator;
        LifeCycleManager lifeCycleManager = userComponent.getLifecycle();
        Objects.requireNonNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        activity.lifeCycleManager = lifeCycleManager;
        activity.commonUiHelper = commonUiHelperProvider.get();
        Objects.requireNonNull(userComponent.getTrackingEventSender(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.commonView = commonViewProvider.get();
        activity.appRouter = navigatorProvider.get();
        Objects.requireNonNull(userComponent.getBaseInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingSettings trackingSettings = userComponent.getTrackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = trackingSettings;
        activity.biTracker = biTrackerProvider.get();
        LoginStore loginStore = userComponent.getLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        activity.loginStore = loginStore;
        activity.whatsappController = createWhatsAppController();
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatInteractor chatInteractor = userComponent.getChatInteractor();
        Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatInteractor = chatInteractor;
        activity.commonViewHelper = commonViewProvider.get();
        activity.commonNavigator = createCommonNav();
        activity.trackLogger = createTrackLogger();
    }

    @Override
    public void injectBindAccount(EmailSettingView view) {
        EventBus eventBus = userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        view.presenter = new BindAccountPresenter(eventBus);
        view.navigator = navigatorProvider.get();
        view.activityUtil = scopeProvider.get();
        Activity activity = activityProvider.get();
        view.commonUiHelper = commonUiHelperProvider.get();
        UserInfo userInfo = userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        view.userInfo = userInfo;
    }

    @Override
    public void injectScamLearnMore(ScamLearnMoreView view) {
        view.navigator = navigatorProvider.get();
    }

    /**
     * Pass-through for Retrofit. Each get() asks the user component again and throws if it returns null.
     */
    public static class ActivityScopeProvider implements Provider<Retrofit> {
        public final AppUserComponent userComponent;

        public ActivityScopeProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public Retrofit get() {
            Retrofit retrofit = userComponent.getRetrofit();
            Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }

    /**
     * Pass-through for Navigator2. It is not cached, so each get() repeats the lookup.
     */
    public static class NavigatorProvider implements Provider<Navigator2> {
        public final AppUserComponent userComponent;

        public NavigatorProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public Navigator2 get() {
            Navigator2 navigator2 = userComponent.getNavigator();
            Objects.requireNonNull(navigator2, "Cannot return null from a non-@Nullable component method");
            return navigator2;
        }
    }

    /**
     * Pass-through for the region config store. It is read once, when the cached RegionConfig is
     * first built.
     */
    public static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
        public final AppUserComponent userComponent;

        public RegionConfigStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public RegionConfigStore get() {
            RegionConfigStore regionConfigStore = userComponent.getRegionConfigStore();
            Objects.requireNonNull(regionConfigStore, "Cannot return null from a non-@Nullable component method");
            return regionConfigStore;
        }
    }

    /**
     * Pass-through for the user login store. WhatsApp controllers reach it through a lazy, so a
     * null here throws on the controller's first use.
     */
    public static class AccountStoreProvider implements Provider<UserLoginStore> {
        public final AppUserComponent userComponent;

        public AccountStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore userLoginStore = userComponent.getUserLoginStore();
            Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    /**
     * Pass-through for the login event tracker. It too is reached only through a controller's
     * lazy.
     */
    public static class TrackerProvider implements Provider<LoginEventTracker> {
        public final AppUserComponent userComponent;

        public TrackerProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public LoginEventTracker get() {
            LoginEventTracker loginEventTracker = userComponent.getLoginEventTracker();
            Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
            return loginEventTracker;
        }
    }

    /**
     * Pass-through for the token state store, consumed by the WhatsApp URL check interactor
     * factory.
     */
    public static class WhatsAppStoreProvider implements Provider<TokenStateStore> {
        public final AppUserComponent userComponent;

        public WhatsAppStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public TokenStateStore get() {
            TokenStateStore tokenStateStore = userComponent.getTokenStateStore();
            Objects.requireNonNull(tokenStateStore, "Cannot return null from a non-@Nullable component method");
            return tokenStateStore;
        }
    }

    /**
     * Pass-through for the WhatsApp auth API, consumed by the same interactor factory.
     */
    public static class ApiProvider implements Provider<WhatsappAuthApi> {
        public final AppUserComponent userComponent;

        public ApiProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public WhatsappAuthApi get() {
            WhatsappAuthApi whatsappAuthApi = userComponent.getWhatsappAuthApi();
            Objects.requireNonNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthApi;
        }
    }

    /**
     * Pass-through for the setting config store. It feeds the cached BiTrackerV3 and each
     * controller's lazy.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final AppUserComponent userComponent;

        public SettingConfigStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Pass-through for the event bus. It feeds CommonView, built once, and the WhatsApp interactor
     * factory.
     */
    public static class UserSessionProvider implements Provider<EventBus> {
        public final AppUserComponent userComponent;

        public UserSessionProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public EventBus get() {
            EventBus eventBus = userComponent.getEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Pass-through for the activity tracker. Both in-app update bindings read it when first
     * created.
     */
    public static class ActivityProvider implements Provider<ActivityTracker> {
        public final AppUserComponent userComponent;

        public ActivityProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = userComponent.getUiBase();
            Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Pass-through for the in-app update store. It is shared as input by the impl, addon and
     * helper bindings.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final AppUserComponent userComponent;

        public InAppUpdateStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = userComponent.getInAppUpdateStore();
            Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Pass-through for the permission list, read when the cached PermissionProvider is first
     * built.
     */
    public static class PermissionsImplProvider implements Provider<PermissionList> {
        public final AppUserComponent userComponent;

        public PermissionsImplProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public PermissionList get() {
            PermissionList permissionList = userComponent.getPermissionList();
            Objects.requireNonNull(permissionList, "Cannot return null from a non-@Nullable component method");
            return permissionList;
        }
    }

    /**
     * Pass-through for the user data store, read by the permissions factory.
     */
    public static class UserDataStoreProvider implements Provider<PermissionRequestedStore> {
        public final AppUserComponent userComponent;

        public UserDataStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public PermissionRequestedStore get() {
            PermissionRequestedStore dataStore = userComponent.getDataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }

    /**
     * Pass-through for the login store, read by the permissions factory. The inject methods call
     * the user component directly instead.
     */
    public static class LoginStoreProvider implements Provider<LoginStore> {
        public final AppUserComponent userComponent;

        public LoginStoreProvider(AppUserComponent appUserComponent) {
            this.userComponent = appUserComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = userComponent.getLoginStore();
            Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Mutable holder for the two component inputs. The fields are public and set directly before
     * build().
     */
    public static final class Builder {
        public ActivityModule activityModule;
        public AppUserComponent appUserComponent;

        public Builder() {
        }

        /**
         * Each call builds a new component with fresh caches, so instances are never shared
         * between two built components.
         */
        public SettingComponent build() {
            // Throws, naming the missing type, if the activity module was not set.
            ChatNetworkUtils.requireNonNullWithName(activityModule, ActivityModule.class);
            ChatNetworkUtils.requireNonNullWithName(appUserComponent, AppUserComponent.class);
            return new SettingComponent(activityModule, appUserComponent);
        }
    }
}
