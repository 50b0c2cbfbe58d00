package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserInfoStore_Factory;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ActionListInteractor;
import com.dalveren.app.domain.interactor.ActionListInteractor_Factory;
import com.dalveren.app.domain.interactor.DispatchEventInteractor;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

/**
 * Activity-level dependency graph for the home screen and the pages that share its component.
 * Objects bound to the activity come from ActivityModule and HomeModule, and everything app-wide
 * is fetched from appComponent. A field wrapped in DoubleCheck holds one instance per
 * HomeComponentImpl, so two components never share it. Every other provider, and every createX
 * method, produces a fresh object or asks appComponent again on each call. Each value taken from
 * appComponent goes through Objects.requireNonNull, so a null throws NullPointerException at
 * injection time. Fields assigned on the target before the failing check stay set.
 */
public final class HomeComponentImpl implements HomeComponent {
    public final ReactAppComponent appComponent;
    /**
     * Each provider field is written once, in the constructor, and the factories built there
     * capture the field's value at that moment. Reassigning one of these public fields later
     * changes what this class's own inject methods fetch. It does not change what an already built
     * factory or DoubleCheck holds.
     */
    public Provider<com.dalveren.app.util.AppRouter> appNavigatorProvider;
    public Provider<com.dalveren.app.util.ActivityUtil> activityUiHelperProvider;
    public Provider<com.dalveren.app.ui.common.TabViewHelper> tabViewHelperProvider;
    public Provider<com.dalveren.app.data.store.DevSettingsStore> devSettingsStoreProvider;
    public Provider<com.dalveren.app.data.store.PermissionRequestedStore> permissionRequestStoreProvider;
    public Provider<PermissionList> permissionListProvider;
    public Provider<com.dalveren.addon.permissions.PermissionProvider> permissionProvider;
    public Provider<Activity> activityProvider;
    public Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<com.dalveren.app.ui.base.ActivityStackManager> activityStackManagerProvider;
    public Provider<com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate> shopeeInAppUpdateProvider;
    public Provider<com.dalveren.app.inappupdate.addon.AppInAppUpdateAddon> appInAppUpdateAddonProvider;
    public Provider<com.dalveren.app.ui.actionbar.ActionBarDelegate> actionBarDelegateProvider;
    public Provider<com.dalveren.app.ui.common.CommonUiHelper> progressHelperProvider;
    public Provider<com.dalveren.app.util.EventBus> eventBusProvider;
    public Provider<com.dalveren.app.ui.common.UiEventHandler> uiEventHandlerProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<com.dalveren.app.tracking.trackingv3.BiTrackerV3> actionTrackerProvider;
    public Provider<com.dalveren.app.network.http.api.WhatsappAuthApi> otpApiProvider;
    public Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore> whatsAppStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor> whatsAppAuthInteractorProvider;
    public Provider<com.dalveren.app.tracking.LoginEventTracker> trackingManagerProvider;
    public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
    public Provider<com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker> whatsAppTrackerProvider;
    public Provider<com.dalveren.navigator.Navigator2> navigatorProvider;
    public Provider<com.dalveren.app.util.redirect.RedirectHandler> redirectHandlerProvider;
    public Provider<com.dalveren.addon.firebaseid.FirebaseIdAddon> firebaseIdAddonProvider;
    public Provider<com.dalveren.addon.screen.ScreenAddon> screenAddonProvider;
    public Provider<com.dalveren.addon.toast.ToastAddon> toastAddonProvider;
    public Provider<com.dalveren.addon.logger.LoggerBase> loggerAddonProvider;
    public Provider<com.dalveren.addon.permissions.PermissionsAddon> permissionsAddonProvider;
    public Provider<com.dalveren.addon.layoutinspector.LayoutInspectorAddon> layoutInspectorAddonProvider;
    public Provider<com.dalveren.addon.coinanimation.CoinAnimationAddon> coinAnimationAddonProvider;
    public Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonProvider;
    public Provider<com.dalveren.addon.datastore.DataStoreAddon> dataStoreAddonProvider;
    public Provider<com.dalveren.addon.file.FileAddon> fileAddonProvider;
    public Provider<com.dalveren.sharing.SharingManager> sharingManagerProvider;
    public Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddonProvider;
    public Provider<com.dalveren.addon.userinfo.UserInfoAddon> userInfoAddonProvider;
    public Provider<com.dalveren.addon.clipboard.ClipboardAddon> clipboardAddonProvider;
    public Provider<com.dalveren.addon.authentication.AuthenticationAddon> authenticationAddonProvider;
    public Provider<com.dalveren.addon.bitracker.BiTrackerAddon> biTrackerAddonProvider;
    public Provider<com.dalveren.addon.filepicker.FilePickerAddon> filePickerAddonProvider;
    public Provider<com.dalveren.addon.filepreview.FilePreviewAddon> filePreviewAddonProvider;
    public Provider<com.dalveren.addon.biometricauth.BiometricAuthAddon> biometricAuthAddonProvider;
    public Provider<com.dalveren.addon.digitalsignature.DigitalSignatureAddon> digitalSignatureAddonProvider;
    public Provider<com.dalveren.addon.inappupdate.InAppUpdateAddon> inAppUpdateAddonProvider;
    public Provider<com.dalveren.addon.fileloader.FileLoaderAddon> fileLoaderAddonProvider;
    public Provider<com.dalveren.addon.location.LocationAddon> locationAddonProvider;
    public Provider<com.dalveren.addon.datapoint.DataPointAddon> dataPointAddonProvider;
    public Provider<com.dalveren.addon.firebase_perf.FirebasePerfAddon> firebasePerfAddonProvider;
    public Provider<com.dalveren.addon.modeldownloader.ModelDownloaderAddon> modelDownloaderAddonProvider;
    public Provider<com.dalveren.addon.screenshot.ScreenshotAddon> screenshotAddonProvider;
    public Provider<com.dalveren.addon.application.ApplicationAddon> applicationAddonProvider;
    public Provider<com.dalveren.addon.networkinfo.NetworkInfoAddon> networkInfoAddonProvider;
    public Provider<com.dalveren.addon.actionsheet.ActionSheetAddon> actionSheetAddonProvider;
    public Provider<com.dalveren.addon.imagepicker.ImagePickerAddon> imagePickerAddonProvider;
    public Provider<com.dalveren.addon.printer.PrinterBase> printerAddonProvider;
    public Provider<com.dalveren.addon.installedchecker.InstalledCheckerAddon> installedCheckerAddonProvider;
    public Provider<com.dalveren.addon.mediabrowser.MediaBrowserAddon> mediaBrowserAddonProvider;
    public Provider<com.dalveren.addon.share.ShareModuleBase> shareAddonProvider;
    public Provider<com.dalveren.addon.contactpicker.ContactPickerAddon> contactPickerAddonProvider;
    public Provider<com.dalveren.addon.databridge.DataBridgeAddon> dataBridgeAddonProvider;
    public Provider<com.dalveren.addon.firebasetracker.FirebaseTrackerAddon> firebaseTrackerAddonProvider;
    public Provider<com.dalveren.addon.shake.ShakeAddon> shakeAddonProvider;
    public Provider<com.dalveren.addon.progress.ProgressAddon> progressAddonProvider;
    public Provider<com.dalveren.addon.zenbedex.ZenbedexAddon> zenbedexAddonProvider;
    public Provider<com.dalveren.app.web.bridge.WebBridge> webBridgeProvider;
    public Provider<UserInfo> userInfoProvider;
    public Provider<com.dalveren.app.tracking.AnalyticsTracker> analyticsTrackerProvider;
    public Provider<com.dalveren.app.util.NavigationHelper> navigationHelperProvider;
    public Provider<ReactInstanceManager> reactInstanceManagerProvider;
    public Provider<com.dalveren.app.data.store.ReadStatusStore> readStatusStoreProvider;
    public Provider<com.dalveren.app.util.FeatureConfig> featureConfigProvider;
    public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
    public Provider<com.dalveren.app.react.modules.app.data.ReactAppDataStore> reactAppDataStoreProvider;
    public Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;
    public Provider<com.dalveren.app.data.store.UserSettingStore> userSettingStoreProvider;
    public Provider<com.dalveren.app.util.ABTestingConfigCache> abTestingConfigCacheProvider;
    public Provider<InstagramClient> instagramClientProvider;
    public Provider<com.dalveren.app.data.store.ConfigStore> configStoreProvider;
    public Provider<com.dalveren.app.util.ClientStatsSyncManager> clientStatsSyncManagerProvider;
    public Provider<com.dalveren.app.data.store.NotificationSoundStore> notificationSoundStoreProvider;
    public Provider<com.dalveren.app.network.http.api.SoundApi> soundApiProvider;
    public Provider<com.dalveren.app.util.DownloadHelper> downloadHelperProvider;
    public Provider<Context> contextProvider;
    public Provider<com.dalveren.app.data.store.SoundConfigStore> soundConfigStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.ringtone.NotiSoundInteractor> notiSoundInteractorProvider;
    public Provider<com.dalveren.app.inappupdate.InAppUpdateConfigApi> inAppUpdateConfigApiProvider;
    public Provider<com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor> fetchInAppUpdateConfigInteractorProvider;
    public Provider<com.dalveren.addon.firebase_perf.FirebasePerfTracker> firebasePerfTrackerProvider;
    public Provider<com.dalveren.app.data.store.MagicEmojiStore> magicEmojiStoreProvider;
    public Provider<com.dalveren.arch.network.store.NetworkConfigStore> networkConfigStoreProvider;
    public Provider<com.dalveren.app.network.NetworkInitializer> networkInitializerProvider;
    public Provider<com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor> postLaunchTasksInteractorProvider;
    public Provider<com.dalveren.app.ui.home.tabcontroller.TabConfigs> tabConfigsProvider;
    public Provider<com.dalveren.app.ui.home.tabcontroller.TabViewManager> tabViewManagerProvider;
    public Provider<com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder> activityLifecycleBinderProvider;
    public Provider<com.dalveren.app.data.store.AbTestStore> actionStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.GetActionsInteractor> getActionsInteractorProvider;
    public Provider<ActivityCounter> activityCounterProvider;
    public Provider<com.dalveren.app.network.http.api.ChatItemApi> chatItemApiProvider;
    public Provider<com.dalveren.app.data.store.ChatItemStore> chatItemStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.chat.ChatListInteractor> chatListInteractorProvider;
    public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;
    public Provider<com.dalveren.app.helper.ActivityListHelper> activityListHelperProvider;
    public Provider<com.dalveren.app.domain.interactor.ActivityInteractor> activityInteractorProvider;
    public Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    public Provider<com.dalveren.app.domain.interactor.ActionBoxInteractor> actionBoxInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.ClearActionsInteractor> clearActionsInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor> notiUnreadInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider;
    public Provider<com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter> buyerActionBoxPresenterProvider;
    public Provider<ActionListInteractor> actionListInteractorProvider;
    public Provider<com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter> sellerActionBoxPresenterProvider;
    public Provider<com.dalveren.app.ui.actionbox2.ActionBoxPresenter> actionRequiredPresenterProvider;
    public Provider<com.dalveren.app.ui.actionbox2.NotiActionBoxPresenter> notificationFolderPresenterProvider;

    /**
     * Builds the provider graph in dependency order. Each factory is passed the provider fields it
     * needs, so those fields must be assigned on earlier lines. For example, permissionProvider's
     * factory takes loginStoreProvider, permissionRequestStoreProvider and
     * permissionListProvider, which are set just before it. Moving that line above them would hand
     * it null fields. DoubleCheck wrappers do not call through to their factory until their first
     * get().
     */
    public HomeComponentImpl(ActivityModule activityModule, HomeModule homeModule, ReactAppComponent appComponent) {
        // Kept for the inject methods, which fetch most app-wide objects straight from it rather
        // than through the provider fields.
        this.appComponent = appComponent;
        Provider provider = new com.dalveren.app.activity.UtilHelperFactory(activityModule);
        // Memoized, so every field named appNavigator, homeNavigator or actionBoxNavigator that
        // the inject methods set receives this same object. It must be assigned before
        // redirectHandlerProvider and navigationHelperProvider are built, because both capture it.
        appNavigatorProvider = DoubleCheck.provider(provider);
        Provider provider1 = new com.dalveren.app.activity.ActivityUtilFactory(activityModule);
        // Memoized per component. ChatView, BuyDialog, WebViewFragment, HomeView and the other
        // views that take an ActivityUiHelper share one.
        activityUiHelperProvider = DoubleCheck.provider(provider1);
        Provider provider2 = new com.dalveren.app.activity.ActivityModule_ProvideTabViewHelperFactory(activityModule);
        // Memoized. NotificationTab, MaterialTabView, HomeView, BottomTabItemView and
        // ActivityPageView share one TabViewHelper.
        tabViewHelperProvider = DoubleCheck.provider(provider2);
        // Unmemoized adapter: every get() asks appComponent again. navigationHelperProvider reuses
        // it below.
        devSettingsStoreProvider = new DevSettingsStoreProvider(appComponent);
        permissionRequestStoreProvider = new PermissionRequestStoreProvider(appComponent);
        permissionListProvider = new PermissionListProvider(appComponent);
        loginStoreProvider = new LoginStoreProvider(appComponent);
        Provider provider3 = new com.dalveren.app.activity.PermissionsFactory(activityModule,
                loginStoreProvider, permissionRequestStoreProvider, permissionListProvider);
        // One PermissionProvider per component. HomeActivity, WebViewFragment,
        // WebPermissionHandler, the WebViewPresenter and getPermissionProvider() all receive this
        // same object.
        permissionProvider = DoubleCheck.provider(provider3);
        Provider provider4 = new com.dalveren.app.activity.ActivityFactory(activityModule);
        // The Activity held by ActivityModule, memoized. The in-app update and tab view manager
        // factories consume it, as do many inject methods.
        activityProvider = DoubleCheck.provider(provider4);
        inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appComponent);
        activityStackManagerProvider = new ActivityStackManagerProvider(appComponent);
        // inAppUpdateStoreProvider and activityStackManagerProvider are unmemoized adapters. The
        // DoubleCheck here still means ShopeeInAppUpdate is built once per component.
        Provider provider5 = new com.dalveren.app.activity.ActivityModule_ProvideShopeeInAppUpdateFactory(activityModule,
                activityProvider, inAppUpdateStoreProvider, activityStackManagerProvider);
        // HomeActivity.shopeeInAppUpdate and the AppInAppUpdateAddon factory both go through this
        // one memoized provider.
        shopeeInAppUpdateProvider = DoubleCheck.provider(provider5);
        Provider provider6 = new com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateAddonFactory(activityModule,
                shopeeInAppUpdateProvider, inAppUpdateStoreProvider);
        // getInAppUpdateAddon() returns this object, one per component.
        appInAppUpdateAddonProvider = DoubleCheck.provider(provider6);
        Provider provider7 = new com.dalveren.app.activity.ActionBarFactory(activityModule);
        actionBarDelegateProvider = DoubleCheck.provider(provider7);
        Provider provider8 = new com.dalveren.app.activity.CommonUiFactory(activityModule);
        // One ProgressHelper per component, shared by every activity, view and module that takes
        // one.
        progressHelperProvider = DoubleCheck.provider(provider8);
        // Unmemoized. Almost every interactor factory below takes it, so it must stay ahead of
        // them.
        eventBusProvider = new EventBusProvider(appComponent);
        Provider provider9 = new com.dalveren.app.activity.ActivityModule_ProvideUiEventHandlerFactory(activityModule,
                eventBusProvider);
        // One UiEventHandler per component. The base activities receive it twice, as
        // uiEventHandler and as eventHandler, and both fields point at this same object.
        uiEventHandlerProvider = DoubleCheck.provider(provider9);
        settingConfigStoreProvider = new SettingConfigStoreProvider(appComponent);
        Provider provider10 = new com.dalveren.app.activity.TrackingV3Factory(activityModule,
                settingConfigStoreProvider);
        // One ActionTracker per component. The WhatsApp tracker factory below depends on it. Every
        // actionTracker field set in the inject methods refers to this object, including
        // HomeActivity's homeActionTracker and WebPageActivity's webActionTracker.
        actionTrackerProvider = DoubleCheck.provider(provider10);
        otpApiProvider = new OtpApiProvider(appComponent);
        whatsAppStoreProvider = new WhatsAppStoreProvider(appComponent);
        // Unscoped: each get() builds a new CheckWhatsappUrlInteractor. WhatsappLoginController
        // reaches it only through a Lazy.
        whatsAppAuthInteractorProvider = () -> new com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor(
                eventBusProvider.get(), otpApiProvider.get(), whatsAppStoreProvider.get());
        trackingManagerProvider = new TrackingManagerProvider(appComponent);
        // Takes actionTrackerProvider, so this line must stay after the ActionTracker assignment
        // above.
        whatsAppTrackerProvider = () -> new com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker(
                actionTrackerProvider.get());
        navigatorProvider = new NavigatorProvider(appComponent);
        // Unscoped. It captures appNavigatorProvider, assigned above.
        redirectHandlerProvider = () -> new com.dalveren.app.util.redirect.RedirectHandler(appNavigatorProvider.get());
        // Each addon adapter below is passed to one or both bridge factories. None is memoized
        // here, so each factory reaches appComponent through its adapter.
        firebaseIdAddonProvider = new FirebaseIdAddonProvider(appComponent);
        screenAddonProvider = new ScreenAddonProvider(appComponent);
        toastAddonProvider = new ToastAddonProvider(appComponent);
        loggerAddonProvider = new LoggerAddonProvider(appComponent);
        permissionsAddonProvider = new PermissionsAddonProvider(appComponent);
        layoutInspectorAddonProvider = new LayoutInspectorAddonProvider(appComponent);
        coinAnimationAddonProvider = new CoinAnimationAddonProvider(appComponent);
        fileDownloaderAddonProvider = new FileDownloaderAddonProvider(appComponent);
        dataStoreAddonProvider = new DataStoreAddonProvider(appComponent);
        fileAddonProvider = new FileAddonProvider(appComponent);
        sharingManagerProvider = new SharingManagerProvider(appComponent);
        statusBarAddonProvider = new StatusBarAddonProvider(appComponent);
        userInfoAddonProvider = new UserInfoAddonProvider(appComponent);
        clipboardAddonProvider = new ClipboardAddonProvider(appComponent);
        authenticationAddonProvider = new AuthenticationAddonProvider(appComponent);
        biTrackerAddonProvider = new BiTrackerAddonProvider(appComponent);
        filePickerAddonProvider = new FilePickerAddonProvider(appComponent);
        filePreviewAddonProvider = new FilePreviewAddonProvider(appComponent);
        biometricAuthAddonProvider = new BiometricAuthAddonProvider(appComponent);
        digitalSignatureAddonProvider = new DigitalSignatureAddonProvider(appComponent);
        inAppUpdateAddonProvider = new InAppUpdateAddonProvider(appComponent);
        fileLoaderAddonProvider = new FileLoaderAddonProvider(appComponent);
        locationAddonProvider = new LocationAddonProvider(appComponent);
        dataPointAddonProvider = new DataPointAddonProvider(appComponent);
        firebasePerfAddonProvider = new FirebasePerfAddonProvider(appComponent);
        modelDownloaderAddonProvider = new ModelDownloaderAddonProvider(appComponent);
        screenshotAddonProvider = new ScreenshotAddonProvider(appComponent);
        applicationAddonProvider = new ApplicationAddonProvider(appComponent);
        networkInfoAddonProvider = new NetworkInfoAddonProvider(appComponent);
        actionSheetAddonProvider = new ActionSheetAddonProvider(appComponent);
        imagePickerAddonProvider = new ImagePickerAddonProvider(appComponent);
        printerAddonProvider = new PrinterAddonProvider(appComponent);
        installedCheckerAddonProvider = new InstalledCheckerAddonProvider(appComponent);
        mediaBrowserAddonProvider = new MediaBrowserAddonProvider(appComponent);
        shareAddonProvider = new ShareAddonProvider(appComponent);
        contactPickerAddonProvider = new ContactPickerAddonProvider(appComponent);
        dataBridgeAddonProvider = new DataBridgeAddonProvider(appComponent);
        firebaseTrackerAddonProvider = new FirebaseTrackerAddonProvider(appComponent);
        shakeAddonProvider = new ShakeAddonProvider(appComponent);
        progressAddonProvider = new ProgressAddonProvider(appComponent);
        zenbedexAddonProvider = new ZenbedexAddonProvider(appComponent);
        // Arguments are positional. The 41 addon providers follow the order the factory declares,
        // and every one of them must already be assigned above.
        Provider provider13 = com.dalveren.app.activity.ActivityModule_ProvideWebBridgeFactory.create(activityModule,
                firebaseIdAddonProvider, screenAddonProvider, toastAddonProvider, loggerAddonProvider,
                permissionsAddonProvider, layoutInspectorAddonProvider, coinAnimationAddonProvider,
                fileDownloaderAddonProvider, dataStoreAddonProvider, fileAddonProvider, sharingManagerProvider,
                statusBarAddonProvider, userInfoAddonProvider, clipboardAddonProvider, authenticationAddonProvider,
                biTrackerAddonProvider, filePickerAddonProvider, filePreviewAddonProvider, biometricAuthAddonProvider,
                digitalSignatureAddonProvider, inAppUpdateAddonProvider, fileLoaderAddonProvider,
                locationAddonProvider, dataPointAddonProvider, firebasePerfAddonProvider,
                modelDownloaderAddonProvider, screenshotAddonProvider, applicationAddonProvider,
                networkInfoAddonProvider, actionSheetAddonProvider, imagePickerAddonProvider, printerAddonProvider,
                installedCheckerAddonProvider, mediaBrowserAddonProvider, shareAddonProvider,
                contactPickerAddonProvider, dataBridgeAddonProvider, firebaseTrackerAddonProvider,
                shakeAddonProvider, progressAddonProvider, zenbedexAddonProvider);
        // One WebBridge per component. WebPageActivity, WebViewFragment and WebViewPresenter share
        // it.
        webBridgeProvider = DoubleCheck.provider(provider13);
        userInfoProvider = new UserInfoProvider(appComponent);
        analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponent);
        // Unscoped: each get() builds a NavigationHelper from six providers.
        navigationHelperProvider = com.dalveren.app.util.NavigationHelper_Factory.create(userInfoProvider,
                appNavigatorProvider, settingConfigStoreProvider, navigatorProvider, analyticsTrackerProvider,
                devSettingsStoreProvider);
        // Used only through a Lazy in injectHomeActivity. ReactTabView fetches its manager eagerly
        // from appComponent instead.
        reactInstanceManagerProvider = new ReactInstanceManagerProvider(appComponent);
        readStatusStoreProvider = new ReadStatusStoreProvider(appComponent);
        featureConfigProvider = new FeatureConfigProvider(appComponent);
        featureToggleManagerProvider = new FeatureToggleManagerProvider(appComponent);
        reactAppDataStoreProvider = new ReactAppDataStoreProvider(appComponent);
        deviceStoreProvider = new DeviceStoreProvider(appComponent);
        userSettingStoreProvider = new UserSettingStoreProvider(appComponent);
        abTestingConfigCacheProvider = new ABTestingConfigCacheProvider(appComponent);
        instagramClientProvider = new InstagramClientProvider(appComponent);
        configStoreProvider = new ConfigStoreProvider(appComponent);
        clientStatsSyncManagerProvider = new ClientStatsSyncManagerProvider(appComponent);
        notificationSoundStoreProvider = new NotificationSoundStoreProvider(appComponent);
        soundApiProvider = new SoundApiProvider(appComponent);
        downloadHelperProvider = new DownloadHelperProvider(appComponent);
        // Context, memoized. The sound interactor factory on the next lines needs it.
        Provider provider15 = new com.dalveren.app.activity.ActivityModule_ProvideContextFactory(activityModule);
        contextProvider = DoubleCheck.provider(provider15);
        soundConfigStoreProvider = new SoundConfigStoreProvider(appComponent);
        // Seven providers in the factory's order. All must already be assigned, including
        // contextProvider just above.
        notiSoundInteractorProvider = new com.dalveren.app.domain.interactor.ringtone.NotiSoundInteractor_Factory(
                eventBusProvider, notificationSoundStoreProvider, soundApiProvider, downloadHelperProvider,
                featureToggleManagerProvider, contextProvider, soundConfigStoreProvider);
        inAppUpdateConfigApiProvider = new InAppUpdateConfigApiProvider(appComponent);
        // Shares inAppUpdateStoreProvider with the in-app update factories above.
        fetchInAppUpdateConfigInteractorProvider = new com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor_Factory(
                inAppUpdateConfigApiProvider, inAppUpdateStoreProvider);
        firebasePerfTrackerProvider = new FirebasePerfTrackerProvider(appComponent);
        magicEmojiStoreProvider = new MagicEmojiStoreProvider(appComponent);
        networkConfigStoreProvider = new NetworkConfigStoreProvider(appComponent);
        // Built from feature toggles and network config only. postLaunchTasksInteractorProvider
        // takes it as its last argument.
        networkInitializerProvider = new com.dalveren.app.network.NetworkInitializer_Factory(
                featureToggleManagerProvider, networkConfigStoreProvider);
        // Takes eighteen providers, among them notiSoundInteractorProvider,
        // fetchInAppUpdateConfigInteractorProvider, zenbedexAddonProvider and
        // networkInitializerProvider, so it has to follow all of them. It is unscoped, and
        // HomeView holds it only through a Lazy. None of these dependencies is resolved until the
        // presenter first calls get().
        postLaunchTasksInteractorProvider = new com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor_Factory(
                userInfoProvider, featureConfigProvider, settingConfigStoreProvider, eventBusProvider,
                featureToggleManagerProvider, reactAppDataStoreProvider, deviceStoreProvider,
                userSettingStoreProvider, abTestingConfigCacheProvider, instagramClientProvider,
                configStoreProvider, clientStatsSyncManagerProvider, notiSoundInteractorProvider,
                fetchInAppUpdateConfigInteractorProvider, firebasePerfTrackerProvider, zenbedexAddonProvider,
                magicEmojiStoreProvider, networkInitializerProvider);
        Provider provider16 = new HomeModule_ProvideTabConfigsFactory(homeModule, featureToggleManagerProvider,
                settingConfigStoreProvider);
        // Tab configuration is computed once per component from feature toggles and setting
        // config, then shared through tabViewManagerProvider.
        tabConfigsProvider = DoubleCheck.provider(provider16);
        Provider provider17 = new HomeModule_ProvideTabViewManagerFactory(homeModule, activityProvider,
                tabConfigsProvider);
        // One TabViewManager per component. HomeView.tabViewManager, HomePresenter and
        // HomeTabPresenter all receive this object, so a tab change made through one is seen by
        // the others.
        tabViewManagerProvider = DoubleCheck.provider(provider17);
        Provider provider20 = new com.dalveren.app.activity.ActivityModule_ProvideLifecycleBinderFactory(activityModule);
        // One lifecycle binder per component; NativeHomeView receives it.
        activityLifecycleBinderProvider = DoubleCheck.provider(provider20);
        actionStoreProvider = new ActionStoreProvider(appComponent);
        // ActionIdStore_Factory.INSTANCE needs no inputs. The four action interactor factories
        // below all use it.
        getActionsInteractorProvider = new com.dalveren.app.domain.interactor.GetActionsInteractor_Factory(
                eventBusProvider, actionStoreProvider, com.dalveren.app.data.store.ActionIdStore_Factory.INSTANCE);
        activityCounterProvider = new ActivityCounterProvider(appComponent);
        chatItemApiProvider = new ChatItemApiProvider(appComponent);
        chatItemStoreProvider = new ChatItemStoreProvider(appComponent);
        // ChatBadgeCache_Factory and ChatListCache_Factory take no inputs. The interactor is
        // unscoped, so each get() builds it again with whatever those factories return.
        chatListInteractorProvider = new com.dalveren.app.domain.interactor.chat.ChatListInteractor_Factory(
                eventBusProvider, chatItemApiProvider, com.dalveren.app.data.store.ChatBadgeCache_Factory.INSTANCE,
                com.dalveren.app.data.store.ChatListCache_Factory.INSTANCE, chatItemStoreProvider);
        idListStoreProvider = new IdListStoreProvider(appComponent);
        // An unscoped list helper, reached only through activityInteractorProvider and, from
        // there, the buyer action box presenter.
        activityListHelperProvider = new com.dalveren.app.helper.ActivityListHelper_Factory(
                com.dalveren.app.data.store.ActivityItemStore_Factory.INSTANCE,
                com.dalveren.app.data.store.ChatBadgeCache_Factory.INSTANCE, UserInfoStore_Factory.INSTANCE,
                activityCounterProvider, chatListInteractorProvider, idListStoreProvider);
        activityInteractorProvider = new com.dalveren.app.domain.interactor.ActivityInteractor_Factory(eventBusProvider,
                activityListHelperProvider);
        actionRequiredCounterProvider = new ActionRequiredCounterProvider(appComponent);
        actionBoxInteractorProvider = new com.dalveren.app.domain.interactor.ActionBoxInteractor_Factory(
                eventBusProvider, com.dalveren.app.data.store.ActionIdStore_Factory.INSTANCE, actionStoreProvider,
                actionRequiredCounterProvider, readStatusStoreProvider);
        clearActionsInteractorProvider = new com.dalveren.app.domain.interactor.ClearActionsInteractor_Factory(
                eventBusProvider, com.dalveren.app.data.store.ActionIdStore_Factory.INSTANCE, readStatusStoreProvider,
                com.dalveren.app.data.store.ActionCountStore_Factory.INSTANCE);
        notiUnreadInteractorProvider = () -> new com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor(
                eventBusProvider.get(), actionStoreProvider.get(), actionRequiredCounterProvider.get(),
                idListStoreProvider.get(), activityCounterProvider.get(), userInfoProvider.get());
        notiFoldersInteractorProvider = () -> new com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor(
                eventBusProvider.get(), actionStoreProvider.get(), actionRequiredCounterProvider.get(),
                idListStoreProvider.get(), activityCounterProvider.get());
        // Presenter factories are unscoped, and each get() builds a new interactor graph below
        // them. ActionBoxView wraps them in Lazy, so only the presenters the view actually
        // asks for are built.
        buyerActionBoxPresenterProvider = new com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter_Factory(
                getActionsInteractorProvider, activityInteractorProvider, actionRequiredCounterProvider,
                actionBoxInteractorProvider, clearActionsInteractorProvider, notiUnreadInteractorProvider,
                notiFoldersInteractorProvider);
        // Only the seller presenter uses this interactor. The buyer presenter lists actions
        // through getActionsInteractorProvider instead.
        actionListInteractorProvider = new ActionListInteractor_Factory(eventBusProvider, actionStoreProvider,
                com.dalveren.app.data.store.ActionIdStore_Factory.INSTANCE);
        sellerActionBoxPresenterProvider = new com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter_Factory(
                actionListInteractorProvider, actionRequiredCounterProvider, actionBoxInteractorProvider,
                clearActionsInteractorProvider, notiUnreadInteractorProvider, notiFoldersInteractorProvider);
        // Takes no list interactor at all; it shares the counter, box, clear and noti interactor
        // factories with the two presenters above.
        actionRequiredPresenterProvider = new com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory(
                actionRequiredCounterProvider, actionBoxInteractorProvider, clearActionsInteractorProvider,
                notiUnreadInteractorProvider, notiFoldersInteractorProvider);
        // Built from the actions, unread and folder interactors only.
        notificationFolderPresenterProvider = new com.dalveren.app.ui.actionbox2.ActionBoxNotifFactory(
                getActionsInteractorProvider, notiUnreadInteractorProvider, notiFoldersInteractorProvider);
    }

    /**
     * The builder needs activityModule and reactAppComponent before build(). homeModule is
     * supplied by build() itself.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Counter, store and thread helper come straight from appComponent on every injection. Only
     * appNavigator is per component.
     */
    @Override
    public void injectHeadView(com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView headView) {
        headView.appNavigator = appNavigatorProvider.get();
        ActionRequiredCounter counter = appComponent.getActionRequiredCounter();
        Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
        headView.actionRequiredCounter = counter;
        com.dalveren.app.data.store.AbTestStore actionStore = appComponent.getAbTestStore();
        Objects.requireNonNull(actionStore, "Cannot return null from a non-@Nullable component method");
        headView.actionStore = actionStore;
        com.dalveren.app.util.UiThreadHelper uiThreadHelper = appComponent.uiThreadHelper();
        Objects.requireNonNull(uiThreadHelper, "Cannot return null from a non-@Nullable component method");
        headView.uiThreadHelper = uiThreadHelper;
    }

    @Override
    public void injectWebPageErrorView(WebPageErrorView view) {
        com.dalveren.app.util.NetworkUtil networkUtil = appComponent.getNetworkUtil();
        Objects.requireNonNull(networkUtil, "Cannot return null from a non-@Nullable component method");
        view.networkUtil = networkUtil;
    }

    /**
     * Both values are component-wide memoized objects.
     */
    @Override
    public void injectNativeHome(NativeHomeView view) {
        view.actionTracker = actionTrackerProvider.get();
        view.lifecycleBinder = activityLifecycleBinderProvider.get();
    }

    @Override
    public void injectEmailModule(com.dalveren.app.react.modules.ui.email.EmailModule module) {
        module.dispatchEventInteractor = createDispatchEventInteractor();
    }

    @Override
    public com.dalveren.addon.permissions.PermissionProvider getPermissionProvider() {
        // Returns the memoized PermissionProvider, the same object HomeActivity and
        // WebViewFragment receive.
        return permissionProvider.get();
    }

    /**
     * The chat view gets what the chat screens' own component hands it: a chat component over this
     * screen's activity builds the view's presenter (all of ChatPresenter's interactors, stores and
     * trackers) and its list state, scope, toggles and router.
     */
    @Override
    public void injectChatView(com.dalveren.app.ui.chat2.ChatView chatView) {
        com.dalveren.app.ui.chat.ChatComponent chatComponent = new com.dalveren.app.ui.chat.ChatComponent(appComponent,
                new ActivityModule(activityProvider.get()));
        chatComponent.inject((com.dalveren.app.ui.chat2.BaseChatView) chatView);
    }

    @Override
    public com.dalveren.app.inappupdate.addon.AppInAppUpdateAddon getInAppUpdateAddon() {
        return appInAppUpdateAddonProvider.get();
    }

    /**
     * New per call. HomeActivity, ReactTabView, WebViewFragment and each base activity get
     * separate helpers over the app DevSettingsStore.
     */
    public final com.dalveren.app.ui.common.DebugMenuHelper createDebugMenuHelper() {
        com.dalveren.app.data.store.DevSettingsStore devSettingsStore = appComponent.devSettingsStore();
        Objects.requireNonNull(devSettingsStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.ui.common.DebugMenuHelper(devSettingsStore);
    }

    /**
     * HomeActivity receives its event bus, trackers, user, navigator, React instance manager,
     * feature toggles, home helper and redirect handler. homeActionTracker is the same object as
     * actionTracker, because both come from one memoized provider.
     */
    @Override
    public void injectHomeActivity(HomeActivity activity) {
        activity.redirectHandler = redirectHandlerProvider.get();
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        com.dalveren.app.ui.base.ActivityTracker activityTracker = appComponent.activityTracker();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        activity.activityTracker = activityTracker;
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = info;
        activity.actionTracker = actionTrackerProvider.get();
        com.dalveren.navigator.Navigator2 navigator = appComponent.navigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        activity.navigator = navigator;
        // The activity holds a Lazy, so the React instance manager is not requested from
        // appComponent until the activity first calls get(). Afterwards that Lazy returns the
        // first object.
        activity.reactInstanceManager = DoubleCheck.lazy(reactInstanceManagerProvider);
        activity.homeActionTracker = actionTrackerProvider.get();
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        activity.featureToggleManager = toggleManager;
        com.dalveren.app.ui.home.helper.HomeHelper homeHelper = appComponent.getHomeHelper();
        Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
        activity.homeHelper = homeHelper;
    }

    /**
     * New per call. EmailModule, ImageManagerModule and WebViewPresenter each get their own.
     */
    public final DispatchEventInteractor createDispatchEventInteractor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new DispatchEventInteractor(eventBus);
    }

    @Override
    public void injectReactTab(ReactTabView view) {
        com.dalveren.app.react.ReactManager reactManager = appComponent.reactManager();
        Objects.requireNonNull(reactManager, "Cannot return null from a non-@Nullable component method");
        view.reactManager = reactManager;
        ReactInstanceManager manager = appComponent.reactInstanceManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        view.reactInstanceManager = manager;
        com.dalveren.app.react.config.ReactConfig reactConfig = appComponent.reactConfig();
        Objects.requireNonNull(reactConfig, "Cannot return null from a non-@Nullable component method");
        view.reactConfig = reactConfig;
        com.dalveren.app.ui.common.CommonUiHelper progressHelper = progressHelperProvider.get();
        com.ixtefen.reactpush.sync.ReactBundleManager bundleManager = appComponent.bundleManager();
        Objects.requireNonNull(bundleManager, "Cannot return null from a non-@Nullable component method");
        view.bundleManager = bundleManager;
        com.dalveren.app.tracking.firebase.FirebaseTracker firebaseTracker = appComponent.firebaseTracker();
        Objects.requireNonNull(firebaseTracker, "Cannot return null from a non-@Nullable component method");
        view.firebaseTracker = firebaseTracker;
        view.debugMenuHelper = createDebugMenuHelper();
    }

    /**
     * New per call, one per base activity.
     */
    public final com.dalveren.app.ui.tracklog.TrackLogManager createTrackLogManager() {
        com.dalveren.app.data.store.DevSettingsStore devSettingsStore = appComponent.devSettingsStore();
        Objects.requireNonNull(devSettingsStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.ui.tracklog.TrackLogManager(devSettingsStore);
    }

    /**
     * Each call builds a new controller with fresh Lazy fields. Only the feature toggle manager is
     * fetched now. The auth interactor, tracking manager, login store, setting config store and
     * tracker are resolved on first get() and then cached per controller.
     */
    public final com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController createWhatsAppController() {
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController controller = new com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController(
                toggleManager);
        // whatsAppAuthInteractorProvider is unscoped, so controllers created for different
        // activities never share an auth interactor.
        controller.checkWhatsappUrlInteractorLazy = DoubleCheck.lazy(whatsAppAuthInteractorProvider);
        controller.trackingLazy = DoubleCheck.lazy(trackingManagerProvider);
        controller.userLoginStoreLazy = DoubleCheck.lazy(() -> Objects.requireNonNull(appComponent.userLoginStore(),
                "Cannot return null from a non-@Nullable component method"));
        controller.settingConfigStoreLazy = DoubleCheck.lazy(settingConfigStoreProvider);
        controller.trackingSessionLazy = DoubleCheck.lazy(whatsAppTrackerProvider);
        return controller;
    }

    @Override
    public com.dalveren.app.util.AppRouter appNavigator() {
        return appNavigatorProvider.get();
    }

    /**
     * Shared base block plus actionBoxNavigator, which is the same AppNavigator as appNavigator.
     */
    @Override
    public void injectActionBoxActivity(ActionBoxActivity activity) {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        com.dalveren.app.util.UiThreadHelper uiThreadHelper = appComponent.uiThreadHelper();
        Objects.requireNonNull(uiThreadHelper, "Cannot return null from a non-@Nullable component method");
        activity.uiThreadHelper = uiThreadHelper;
        com.dalveren.app.ui.base.ActivityTracker activityTracker = appComponent.activityTracker();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        activity.activityTracker = activityTracker;
        activity.progressHelper = progressHelperProvider.get();
        Objects.requireNonNull(appComponent.eventTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = info;
        activity.uiEventHandler = uiEventHandlerProvider.get();
        activity.appNavigator = appNavigatorProvider.get();
        Objects.requireNonNull(appComponent.userSessionTracker(), "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.tracking.AnalyticsTracker analyticsTracker = appComponent.analyticsTracker();
        Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        activity.analyticsTracker = analyticsTracker;
        activity.actionTracker = actionTrackerProvider.get();
        com.dalveren.app.data.store.DevSettingsStore devSettingsStore = appComponent.devSettingsStore();
        Objects.requireNonNull(devSettingsStore, "Cannot return null from a non-@Nullable component method");
        activity.devSettingsStore = devSettingsStore;
        activity.whatsAppController = createWhatsAppController();
        Objects.requireNonNull(appComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(appComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor chatUnreadInteractor = appComponent.chatUnreadInteractor();
        Objects.requireNonNull(chatUnreadInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatUnreadInteractor = chatUnreadInteractor;
        activity.eventHandler = uiEventHandlerProvider.get();
        activity.debugMenuHelper = createDebugMenuHelper();
        activity.trackLogManager = createTrackLogManager();
        Objects.requireNonNull(appComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        activity.actionBoxNavigator = appNavigatorProvider.get();
    }

    /**
     * Shared base block plus webBridge, webActionTracker and filePickerAddon. webActionTracker is
     * the same object as actionTracker.
     */
    @Override
    public void injectWebPageActivity(com.dalveren.app.ui.webview.WebPageActivity activity) {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        com.dalveren.app.util.UiThreadHelper uiThreadHelper = appComponent.uiThreadHelper();
        Objects.requireNonNull(uiThreadHelper, "Cannot return null from a non-@Nullable component method");
        activity.uiThreadHelper = uiThreadHelper;
        com.dalveren.app.ui.base.ActivityTracker activityTracker = appComponent.activityTracker();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        activity.activityTracker = activityTracker;
        activity.progressHelper = progressHelperProvider.get();
        Objects.requireNonNull(appComponent.eventTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = info;
        activity.uiEventHandler = uiEventHandlerProvider.get();
        activity.appNavigator = appNavigatorProvider.get();
        Objects.requireNonNull(appComponent.userSessionTracker(), "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.tracking.AnalyticsTracker analyticsTracker = appComponent.analyticsTracker();
        Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        activity.analyticsTracker = analyticsTracker;
        activity.actionTracker = actionTrackerProvider.get();
        com.dalveren.app.data.store.DevSettingsStore devSettingsStore = appComponent.devSettingsStore();
        Objects.requireNonNull(devSettingsStore, "Cannot return null from a non-@Nullable component method");
        activity.devSettingsStore = devSettingsStore;
        activity.whatsAppController = createWhatsAppController();
        Objects.requireNonNull(appComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(appComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor chatUnreadInteractor = appComponent.chatUnreadInteractor();
        Objects.requireNonNull(chatUnreadInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatUnreadInteractor = chatUnreadInteractor;
        activity.eventHandler = uiEventHandlerProvider.get();
        activity.debugMenuHelper = createDebugMenuHelper();
        activity.trackLogManager = createTrackLogManager();
        Objects.requireNonNull(appComponent.uiThreadHelper(), "Cannot return null from a non-@Nullable component method");
        activity.webBridge = webBridgeProvider.get();
        activity.webActionTracker = actionTrackerProvider.get();
        com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon = appComponent.getFilePickerHandler();
        Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
        activity.filePickerAddon = filePickerAddon;
    }

    @Override
    public void injectMaterialTab(MaterialTabView view) {
        view.tabViewHelper = tabViewHelperProvider.get();
    }

    /**
     * Only the navigation, tracking and UI helpers are set eagerly. The four presenters are left
     * as Lazy.
     */
    @Override
    public void inject(com.dalveren.app.ui.actionbox2.ActionBoxView view) {
        view.uiHelper = appNavigatorProvider.get();
        com.dalveren.navigator.Navigator2 navigator = appComponent.navigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        view.navigator = navigator;
        SettingConfigStore store = appComponent.settingConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        view.settingConfig = store;
        view.actionBar = actionBarDelegateProvider.get();
        view.progressView = progressHelperProvider.get();
        view.presenterBinder = activityUiHelperProvider.get();
        MeCounter counter = appComponent.meCounter();
        Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
        view.meCounter = counter;
        view.trackingV3 = actionTrackerProvider.get();
        com.dalveren.app.tracking.TrackingSettings trackingSettings = appComponent.trackingSettings();
        Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
        view.trackingHelper = trackingSettings;
        view.userManager = new com.dalveren.app.manager.LoginSessionManager();
        // The buyer, seller, action-required and folder presenters are each built only when the
        // view first calls get() on the matching Lazy. Each Lazy then keeps returning that one
        // presenter. Their factories are unscoped, so two view injections get two sets of
        // presenters.
        view.defaultPresenterLazy = DoubleCheck.lazy(buyerActionBoxPresenterProvider);
        view.fallbackPresenterLazy = DoubleCheck.lazy(sellerActionBoxPresenterProvider);
        view.otherPresenterLazy = DoubleCheck.lazy(actionRequiredPresenterProvider);
        view.notiPresenterLazy = DoubleCheck.lazy(notificationFolderPresenterProvider);
    }

    /**
     * The activity tab strip's tracker is the component-wide one.
     */
    @Override
    public void inject(com.dalveren.app.ui.activity.ActivityTabView view) {
        view.tracker = actionTrackerProvider.get();
    }

    @Override
    public void injectWalletBar(WalletBarView view) {
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        Object companion = com.dalveren.app.ui.home.native_home.view.WalletBarModel.Companion;
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.home.native_home.view.WalletBarModel model = new com.dalveren.app.ui.home.native_home.view.WalletBarModel(
                info);
        // A new presenter and model per view; the model is built only from user info.
        view.presenter = new com.dalveren.app.ui.home.native_home.view.WalletBarPresenter(toggleManager, model);
    }

    @Override
    public void injectAvatarView(AvatarView view) {
        view.appNavigator = appNavigatorProvider.get();
    }

    @Override
    public void injectScamWarningView(com.dalveren.app.ui.product.scam.ScamWarningView view) {
        view.appNavigator = appNavigatorProvider.get();
    }

    /**
     * The switcher's presenter works on the stored logins of the app component; its router and
     * progress dialog are bound to the hosting activity.
     */
    @Override
    public void injectSwitchAccountView(com.dalveren.app.ui.switchaccount.SwitchAccountView view) {
        Activity activity = activityProvider.get();
        view.activity = activity;
        com.dalveren.app.util.AppRouter router = new com.dalveren.app.util.AppRouter(activity);
        view.navigator = router;
        view.progress = new com.dalveren.app.ui.common.CommonUiHelper(activity);
        if (activity instanceof com.dalveren.app.util.ActivityUtil) {
            view.scope = (com.dalveren.app.util.ActivityUtil) activity;
        }
        SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
        view.presenter = new com.dalveren.app.ui.switchaccount.SwitchAccountPresenter(
                appComponent.userLoginStore(), appComponent.deviceStore(), appComponent.userInfo(),
                router, settingConfigStore);
        view.trackingSession = new com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession(
                settingConfigStore.biEnabled());
    }

    /**
     * The adapter classes from here on each wrap one appComponent accessor. They implement raw
     * Provider and return Object, and they are stored in typed fields only by unchecked
     * conversion. The compiler therefore never checks that an adapter returns the type its field
     * claims; a mismatch shows up as ClassCastException in whichever consumer first uses the
     * value. None of them cache: every get() calls the accessor again.
     */
    public static class ActionRequiredCounterProvider implements Provider {
        public final ReactAppComponent component;

        public ActionRequiredCounterProvider(ReactAppComponent component) {
            this.component = component;
        }

        /**
         * Each get() calls the accessor again and throws NullPointerException if it returns null.
         * This class never caches.
         */
        @Override
        public Object get() {
            // Consumers: the action box, noti unread and noti folder interactor factories, plus
            // the three action box presenter factories.
            ActionRequiredCounter counter = component.getActionRequiredCounter();
            Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
            return counter;
        }
    }

    /**
     * Consumed by the activity list helper and by the noti unread and noti folder interactor
     * factories.
     */
    public static class IdListStoreProvider implements Provider {
        public final ReactAppComponent component;

        public IdListStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.IdListStore store = component.getIdListStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the chat list interactor factory.
     */
    public static class ChatItemStoreProvider implements Provider {
        public final ReactAppComponent component;

        public ChatItemStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.ChatItemStore store = component.chatItemStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the chat list interactor factory. injectActivityTab fetches the API from
     * appComponent directly instead.
     */
    public static class ChatItemApiProvider implements Provider {
        public final ReactAppComponent component;

        public ChatItemApiProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.network.http.api.ChatItemApi api = component.getChatItemApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Consumed by the activity list helper and by the noti unread and noti folder factories.
     */
    public static class ActivityCounterProvider implements Provider {
        public final ReactAppComponent component;

        public ActivityCounterProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ActivityCounter counter = component.getActivityCounter();
            Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
            return counter;
        }
    }

    /**
     * Consumed by the get-actions, action box, noti unread, noti folder and action list interactor
     * factories.
     */
    public static class ActionStoreProvider implements Provider {
        public final ReactAppComponent component;

        public ActionStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.AbTestStore store = component.getAbTestStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the network initializer factory.
     */
    public static class NetworkConfigStoreProvider implements Provider {
        public final ReactAppComponent component;

        public NetworkConfigStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.arch.network.store.NetworkConfigStore store = component.networkConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class MagicEmojiStoreProvider implements Provider {
        public final ReactAppComponent component;

        public MagicEmojiStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.MagicEmojiStore store = component.magicEmojiStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory. WebViewPresenter gets its tracker
     * from appComponent directly.
     */
    public static class FirebasePerfTrackerProvider implements Provider {
        public final ReactAppComponent component;

        public FirebasePerfTrackerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.firebase_perf.FirebasePerfTracker tracker = component.firebasePerfTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Consumed only by the in-app update config interactor factory.
     */
    public static class InAppUpdateConfigApiProvider implements Provider {
        public final ReactAppComponent component;

        public InAppUpdateConfigApiProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.inappupdate.InAppUpdateConfigApi api = component.getInAppUpdate();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * One of four adapters feeding the notification sound interactor factory; the others are
     * DownloadHelper, SoundApi and NotificationSoundStore.
     */
    public static class SoundConfigStoreProvider implements Provider {
        public final ReactAppComponent component;

        public SoundConfigStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.SoundConfigStore store = component.soundConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the notification sound interactor factory.
     */
    public static class DownloadHelperProvider implements Provider {
        public final ReactAppComponent component;

        public DownloadHelperProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.DownloadHelper helper = component.downloadHelper();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * Consumed only by the notification sound interactor factory.
     */
    public static class SoundApiProvider implements Provider {
        public final ReactAppComponent component;

        public SoundApiProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.network.http.api.SoundApi api = component.soundApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Consumed only by the notification sound interactor factory.
     */
    public static class NotificationSoundStoreProvider implements Provider {
        public final ReactAppComponent component;

        public NotificationSoundStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.NotificationSoundStore store = component.notificationSoundStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class ClientStatsSyncManagerProvider implements Provider {
        public final ReactAppComponent component;

        public ClientStatsSyncManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.ClientStatsSyncManager manager = component.getClientStatsSyncManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class ConfigStoreProvider implements Provider {
        public final ReactAppComponent component;

        public ConfigStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.ConfigStore store = component.configStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class InstagramClientProvider implements Provider {
        public final ReactAppComponent component;

        public InstagramClientProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            InstagramClient client = component.instagramClient();
            Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
            return client;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class ABTestingConfigCacheProvider implements Provider {
        public final ReactAppComponent component;

        public ABTestingConfigCacheProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.ABTestingConfigCache cache = component.getAbTestingConfigCache();
            Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
            return cache;
        }
    }

    /**
     * Consumed by the post-launch tasks factory and, through DoubleCheck.lazy, by FollowTab's
     * settings sync interactor.
     */
    public static class UserSettingStoreProvider implements Provider {
        public final ReactAppComponent component;

        public UserSettingStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.UserSettingStore store = component.userSettingStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class DeviceStoreProvider implements Provider {
        public final ReactAppComponent component;

        public DeviceStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.DeviceStore store = component.deviceStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory. FollowTab and HomeView fetch the
     * store from appComponent directly.
     */
    public static class ReactAppDataStoreProvider implements Provider {
        public final ReactAppComponent component;

        public ReactAppDataStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.react.modules.app.data.ReactAppDataStore store = component.reactAppDataStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed by the notification sound, network initializer, post-launch tasks and tab config
     * factories.
     */
    public static class FeatureToggleManagerProvider implements Provider {
        public final ReactAppComponent component;

        public FeatureToggleManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.FeatureToggleManager manager = component.featureToggleManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed only by the post-launch tasks interactor factory.
     */
    public static class FeatureConfigProvider implements Provider {
        public final ReactAppComponent component;

        public FeatureConfigProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.FeatureConfig config = component.featureConfig();
            Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
            return config;
        }
    }

    /**
     * Consumed by the action box and clear actions interactor factories and, lazily, by
     * AppBadgeManager.
     */
    public static class ReadStatusStoreProvider implements Provider {
        public final ReactAppComponent component;

        public ReadStatusStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.ReadStatusStore store = component.readStatusStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Reached only through the Lazy set on HomeActivity.reactInstanceManager.
     */
    public static class ReactInstanceManagerProvider implements Provider {
        public final ReactAppComponent component;

        public ReactInstanceManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ReactInstanceManager manager = component.reactInstanceManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed only by navigationHelperProvider's factory.
     */
    public static class AnalyticsTrackerProvider implements Provider {
        public final ReactAppComponent component;

        public AnalyticsTrackerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.tracking.AnalyticsTracker tracker = component.analyticsTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Consumed by the navigation helper, post-launch tasks and noti unread factories.
     */
    public static class UserInfoProvider implements Provider {
        public final ReactAppComponent component;

        public UserInfoProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            UserInfo info = component.userInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Passed to both bridge factories and also to the post-launch tasks interactor factory.
     */
    public static class ZenbedexAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ZenbedexAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.zenbedex.ZenbedexAddon addon = component.zenbedexAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ProgressAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ProgressAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.progress.ProgressAddon addon = component.progressAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ShakeAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ShakeAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.shake.ShakeAddon addon = component.shakeAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    /**
     * Passed only to the WebBridge factory; the bridge module registry list does not include it.
     */
    public static class FirebaseTrackerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FirebaseTrackerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.firebasetracker.FirebaseTrackerAddon addon = component.firebaseTrackerAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class DataBridgeAddonProvider implements Provider {
        public final ReactAppComponent component;

        public DataBridgeAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.databridge.DataBridgeAddon addon = component.dataBridgeAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ContactPickerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ContactPickerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.contactpicker.ContactPickerAddon addon = component.contactPickerAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ShareAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ShareAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.share.ShareModuleBase addon = component.getShareHandler();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    /**
     * Passed only to the WebBridge factory; the bridge module registry list does not include it.
     */
    public static class MediaBrowserAddonProvider implements Provider {
        public final ReactAppComponent component;

        public MediaBrowserAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.mediabrowser.MediaBrowserAddon addon = component.mediaBrowserAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class InstalledCheckerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public InstalledCheckerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.installedchecker.InstalledCheckerAddon addon = component.installedCheckerAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class PrinterAddonProvider implements Provider {
        public final ReactAppComponent component;

        public PrinterAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.printer.PrinterBase addon = component.getPrinterHandler();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ImagePickerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ImagePickerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.imagepicker.ImagePickerAddon addon = component.imagePickerAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ActionSheetAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ActionSheetAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.actionsheet.ActionSheetAddon addon = component.actionSheetAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class NetworkInfoAddonProvider implements Provider {
        public final ReactAppComponent component;

        public NetworkInfoAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.networkinfo.NetworkInfoAddon addon = component.networkInfoAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ApplicationAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ApplicationAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.application.ApplicationAddon addon = component.applicationAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ScreenshotAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ScreenshotAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.screenshot.ScreenshotAddon addon = component.screenshotAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ModelDownloaderAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ModelDownloaderAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.modeldownloader.ModelDownloaderAddon addon = component.modelDownloaderAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class FirebasePerfAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FirebasePerfAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.firebase_perf.FirebasePerfAddon addon = component.firebasePerfAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class DataPointAddonProvider implements Provider {
        public final ReactAppComponent component;

        public DataPointAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.datapoint.DataPointAddon addon = component.dataPointAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class LocationAddonProvider implements Provider {
        public final ReactAppComponent component;

        public LocationAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.location.LocationAddon addon = component.locationAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class FileLoaderAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FileLoaderAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.fileloader.FileLoaderAddon addon = component.fileLoaderAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class InAppUpdateAddonProvider implements Provider {
        public final ReactAppComponent component;

        public InAppUpdateAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.inappupdate.InAppUpdateAddon addon = component.inAppUpdateAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class DigitalSignatureAddonProvider implements Provider {
        public final ReactAppComponent component;

        public DigitalSignatureAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.digitalsignature.DigitalSignatureAddon addon = component.digitalSignatureAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class BiometricAuthAddonProvider implements Provider {
        public final ReactAppComponent component;

        public BiometricAuthAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.biometricauth.BiometricAuthAddon addon = component.biometricAuthAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class FilePreviewAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FilePreviewAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.filepreview.FilePreviewAddon addon = component.filePreviewAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class FilePickerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FilePickerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.filepicker.FilePickerAddon addon = component.getFilePickerHandler();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class BiTrackerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public BiTrackerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.bitracker.BiTrackerAddon addon = component.biTrackerAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class AuthenticationAddonProvider implements Provider {
        public final ReactAppComponent component;

        public AuthenticationAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.authentication.AuthenticationAddon addon = component.authenticationAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ClipboardAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ClipboardAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.clipboard.ClipboardAddon addon = component.clipboardAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class UserInfoAddonProvider implements Provider {
        public final ReactAppComponent component;

        public UserInfoAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.userinfo.UserInfoAddon addon = component.userInfoAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class StatusBarAddonProvider implements Provider {
        public final ReactAppComponent component;

        public StatusBarAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.statusbar.StatusBarAddon addon = component.statusBarAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    /**
     * Passed to both bridge factories. Several bridge modules also call sharingManager() directly
     * for its null check.
     */
    public static class SharingManagerProvider implements Provider {
        public final ReactAppComponent component;

        public SharingManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.sharing.SharingManager manager = component.sharingManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    public static class FileAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FileAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.file.FileAddon addon = component.fileAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class DataStoreAddonProvider implements Provider {
        public final ReactAppComponent component;

        public DataStoreAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.datastore.DataStoreAddon addon = component.dataStoreAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class FileDownloaderAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FileDownloaderAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.filedownloader.FileDownloaderAddon addon = component.fileDownloaderAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class CoinAnimationAddonProvider implements Provider {
        public final ReactAppComponent component;

        public CoinAnimationAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.coinanimation.CoinAnimationAddon addon = component.coinAnimationAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class LayoutInspectorAddonProvider implements Provider {
        public final ReactAppComponent component;

        public LayoutInspectorAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.layoutinspector.LayoutInspectorAddon addon = component.layoutInspectorAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class PermissionsAddonProvider implements Provider {
        public final ReactAppComponent component;

        public PermissionsAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.permissions.PermissionsAddon addon = component.permissionsAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class LoggerAddonProvider implements Provider {
        public final ReactAppComponent component;

        public LoggerAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.logger.LoggerBase addon = component.getLoggerHandler();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ToastAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ToastAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.toast.ToastAddon addon = component.toastAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    public static class ScreenAddonProvider implements Provider {
        public final ReactAppComponent component;

        public ScreenAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.screen.ScreenAddon addon = component.screenAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    /**
     * Listed first in both bridge factory argument lists.
     */
    public static class FirebaseIdAddonProvider implements Provider {
        public final ReactAppComponent component;

        public FirebaseIdAddonProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.addon.firebaseid.FirebaseIdAddon addon = component.firebaseIdAddon();
            Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
            return addon;
        }
    }

    /**
     * Consumed by the redirect handler and navigation helper factories.
     */
    public static class NavigatorProvider implements Provider {
        public final ReactAppComponent component;

        public NavigatorProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.navigator.Navigator2 navigator = component.navigator();
            Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
            return navigator;
        }
    }

    /**
     * Consumed by the permission provider's factory.
     */
    public static class LoginStoreProvider implements Provider {
        public final ReactAppComponent component;

        public LoginStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.LoginStore store = component.loginStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Reached only through WhatsappLoginController's Lazy trackingLazy.
     */
    public static class TrackingManagerProvider implements Provider {
        public final ReactAppComponent component;

        public TrackingManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.tracking.LoginEventTracker manager = component.getLoginEventTracker();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed only by the WhatsApp auth interactor factory.
     */
    public static class WhatsAppStoreProvider implements Provider {
        public final ReactAppComponent component;

        public WhatsAppStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore store = component.getWhatsappStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed only by the WhatsApp auth interactor factory.
     */
    public static class OtpApiProvider implements Provider {
        public final ReactAppComponent component;

        public OtpApiProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.network.http.api.WhatsappAuthApi api = component.getWhatsappAuthApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Consumed by the ActionTracker, navigation helper, post-launch tasks and tab config
     * factories, and lazily by WhatsappLoginController.
     */
    public static class SettingConfigStoreProvider implements Provider {
        public final ReactAppComponent component;

        public SettingConfigStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            SettingConfigStore store = component.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * The most widely used adapter. Every interactor factory built in the constructor that takes
     * an event bus gets it through this class.
     */
    public static class EventBusProvider implements Provider {
        public final ReactAppComponent component;

        public EventBusProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.EventBus eventBus = component.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Consumed only by the memoized ShopeeInAppUpdate factory.
     */
    public static class ActivityStackManagerProvider implements Provider {
        public final ReactAppComponent component;

        public ActivityStackManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.ui.base.ActivityStackManager manager = component.activityStackManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed by the ShopeeInAppUpdate, AppInAppUpdateAddon and in-app update config factories.
     */
    public static class InAppUpdateStoreProvider implements Provider {
        public final ReactAppComponent component;

        public InAppUpdateStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.inappupdate.store.InAppUpdateStore store = component.getInAppUpdateStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * One of the three inputs to the memoized PermissionProvider factory.
     */
    public static class PermissionListProvider implements Provider {
        public final ReactAppComponent component;

        public PermissionListProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            PermissionList permissionList = component.getPermissionList();
            Objects.requireNonNull(permissionList, "Cannot return null from a non-@Nullable component method");
            return permissionList;
        }
    }

    /**
     * One of the three inputs to the memoized PermissionProvider factory.
     */
    public static class PermissionRequestStoreProvider implements Provider {
        public final ReactAppComponent component;

        public PermissionRequestStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.PermissionRequestedStore store = component.permissionDataStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Consumed by the PermissionProvider factory and by navigationHelperProvider's factory.
     */
    public static class DevSettingsStoreProvider implements Provider {
        public final ReactAppComponent component;

        public DevSettingsStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.data.store.DevSettingsStore store = component.devSettingsStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Collects the component's three inputs. Only activityModule and reactAppComponent have
     * setters.
     */
    public static final class Builder {
        public ActivityModule activityModule;
        public HomeModule homeModule;
        public ReactAppComponent reactAppComponent;

        public Builder() {}

        /**
         * Stores the module without a null check and returns the builder for chaining.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Each call returns a new component with its own set of memoized objects. Calling build()
         * twice on one builder gives two independent AppNavigators, PermissionProviders,
         * WebBridges and so on.
         */
        public HomeComponent build() {
            // activityModule is stored by its setter without a null check. This call, made before
            // homeModule is defaulted, is the only step it passes through before the constructor
            // hands it to a dozen factories.
            com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(activityModule,
                    ActivityModule.class);
            // The builder has no setter for homeModule, so on the first build this field is always
            // null and a default HomeModule is created. The field keeps that module afterwards.
            // Later build() calls on the same builder reuse it while still producing new
            // components.
            if (homeModule == null) {
                homeModule = new HomeModule();
            }
            com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(reactAppComponent,
                    ReactAppComponent.class);
            return new HomeComponentImpl(activityModule, homeModule, reactAppComponent);
        }

        /**
         * Null is rejected here, at the setter, rather than at build(). Every adapter class and
         * most inject methods keep or use this reference, so it lives as long as the component.
         */
        public Builder reactAppComponent(ReactAppComponent reactAppComponent) {
            Objects.requireNonNull(reactAppComponent);
            this.reactAppComponent = reactAppComponent;
            return this;
        }
    }
}
