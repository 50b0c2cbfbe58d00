/*
 * Builds and hands out the objects behind the home screen, its action box pages, its web bridge
 * modules and some embedded views. A Builder takes an ActivityModule and the app-wide
 * ReactAppComponent, and the constructor wires a graph of providers from them. The inject,
 * register and factory methods then set fields on their targets or return new objects such as
 * HomePresenter. The tab view manager, the action tracker and the tab impression tracker are each
 * created at most once per component, so the home view, the home activity and the presenter all
 * see the same instances. Bridge managers collect in a list that fans out activity results until
 * unregisterBridgeModules releases them.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

/**
 * Activity-level dependency graph for the home screen and the pages that share its component.
 * Objects bound to the activity come from ActivityModule, and everything app-wide
 * is fetched from appComponent. A field wrapped in DoubleCheck holds one instance per
 * HomeComponentImpl, so two components never share it. Every other provider, and every createX
 * method, produces a fresh object or asks appComponent again on each call. Each value taken from
 * appComponent goes through Objects.requireNonNull, so a null throws NullPointerException at
 * injection time. Fields assigned on the target before the failing check stay set.
 */
public final class HomeComponentImpl implements HomeComponent {
    /**
     * Every provider class below holds this component and queries it on each get(). Methods that
     * read app-wide values directly also go through it.
     */
    public final ReactAppComponent appComponent;
    /**
     * These provider fields are public and not final. The lambdas in the constructor read them
     * when get() runs, not when the lambda is created, so reassigning a field later changes what
     * those lambdas return.
     */
    public Provider<com.dalveren.app.util.AppRouter> appNavigatorProvider;
    public Provider<com.dalveren.app.util.ActivityUtil> activityUiHelperProvider;
    public Provider<com.dalveren.app.data.store.PermissionRequestedStore> permissionRequestStoreProvider;
    public Provider<PermissionList> permissionListProvider;
    public Provider<com.dalveren.addon.permissions.PermissionProvider> permissionProvider;
    public Provider<Activity> activityProvider;
    public Provider<com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate> shopeeInAppUpdateProvider;
    public Provider<com.dalveren.app.ui.actionbar.ActionBarDelegate> actionBarDelegateProvider;
    public Provider<com.dalveren.app.ui.common.CommonUiHelper> progressHelperProvider;
    public Provider<com.dalveren.app.util.EventBus> eventBusProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<com.dalveren.app.tracking.trackingv3.BiTrackerV3> actionTrackerProvider;
    public Provider<com.dalveren.app.network.http.api.WhatsappAuthApi> otpApiProvider;
    public Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore> whatsAppStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor> whatsAppAuthInteractorProvider;
    public Provider<com.dalveren.app.tracking.LoginEventTracker> trackingManagerProvider;
    public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
    public Provider<com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker> whatsAppTrackerProvider;
    public Provider<com.dalveren.app.util.redirect.RedirectHandler> redirectHandlerProvider;
    public Provider<UserInfo> userInfoProvider;
    public Provider<ReactInstanceManager> reactInstanceManagerProvider;
    public Provider<com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder> activityLifecycleBinderProvider;
    public Provider<com.dalveren.app.data.store.AbTestStore> actionStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.ProbeInteractor> getActionsInteractorProvider;
    public Provider<ActivityCounter> activityCounterProvider;
    public Provider<com.dalveren.app.network.http.api.ChatItemApi> chatItemApiProvider;
    public Provider<com.dalveren.app.domain.interactor.chat.ChatListInteractor> chatListInteractorProvider;
    public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;
    public Provider<com.dalveren.app.domain.interactor.ActivityInteractor> activityInteractorProvider;
    public Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    public Provider<com.dalveren.app.domain.interactor.GetActionsInteractor> actionBoxInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.ClearActionsInteractor> clearActionsInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor> notiUnreadInteractorProvider;
    public Provider<com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider;
    public Provider<com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter> buyerActionBoxPresenterProvider;
    public Provider<com.dalveren.app.domain.interactor.SellerProbeInteractor> actionListInteractorProvider;
    public Provider<com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter> sellerActionBoxPresenterProvider;
    public Provider<com.dalveren.app.ui.actionbox2.ActionBoxPresenter> actionRequiredPresenterProvider;
    public Provider<com.dalveren.app.ui.actionbox2.NotiActionBoxPresenter> notiActionBoxPresenterProvider;
    public Provider<com.dalveren.app.ui.home.tabcontroller.TabConfigs> tabConfigsProvider;
    public Provider<com.dalveren.app.ui.home.tabcontroller.TabViewManager> tabViewManagerProvider;

    /**
     * Builds the provider graph in dependency order. Each factory is passed the provider fields it
     * needs, so those fields must be assigned on earlier lines. For example, permissionProvider's
     * factory takes loginStoreProvider, permissionRequestStoreProvider and
     * permissionListProvider, which are set just before it. Moving that line above them would hand
     * it null fields. DoubleCheck wrappers do not call through to their factory until their first
     * get().
     */
    public HomeComponentImpl(ActivityModule activityModule, ReactAppComponent appComponent) {
        this.appComponent = appComponent;
        // Produces the AppRouter that appNavigatorProvider memoizes. Raw Provider types here and
        // below are cast back to typed fields by assignment.
        Provider provider = new com.dalveren.app.activity.UtilHelperFactory(activityModule);
        // Memoized, so every field named appNavigator, homeNavigator or actionBoxNavigator that
        // the inject methods set receives this same object. It must be assigned before
        // redirectHandlerProvider is built, because it captures it.
        appNavigatorProvider = DoubleCheck.provider(provider);
        Provider provider1 = new com.dalveren.app.activity.ActivityUtilFactory(activityModule);
        // Memoized ActivityUtil. ActionBoxView later receives it as presenterBinder.
        activityUiHelperProvider = DoubleCheck.provider(provider1);
        // These providers are not memoized, so each get() asks appComponent again and fails with
        // NullPointerException if it returns null.
        permissionRequestStoreProvider = new PermissionRequestStoreProvider(appComponent);
        permissionListProvider = new PermissionListProvider(appComponent);
        loginStoreProvider = new LoginStoreProvider(appComponent);
        // The factory receives the three provider objects themselves, not their values. Their
        // get() runs only when the memoized permissionProvider is first resolved.
        Provider provider3 = new com.dalveren.app.activity.PermissionsFactory(activityModule,
                loginStoreProvider, permissionRequestStoreProvider, permissionListProvider);
        permissionProvider = DoubleCheck.provider(provider3);
        Provider provider4 = new com.dalveren.app.activity.ActivityFactory(activityModule);
        // The single Activity of this component. The in-app updater, the tab view manager, the
        // chat component, the bridge modules and the switch-account view all receive this same
        // object.
        activityProvider = DoubleCheck.provider(provider4);
        // One updater per component; HomeActivity.shopeeInAppUpdate receives it.
        shopeeInAppUpdateProvider = DoubleCheck.provider(new com.dalveren.app.activity.InAppUpdateFactory(
                activityModule, activityProvider, appComponent::getInAppUpdateStore, appComponent::getActivityTracker));
        Provider provider7 = new com.dalveren.app.activity.ActionBarFactory(activityModule);
        // Memoized, so repeated injections into ActionBoxView share one action bar delegate.
        actionBarDelegateProvider = DoubleCheck.provider(provider7);
        Provider provider8 = new com.dalveren.app.activity.CommonUiFactory(activityModule);
        // One progress helper per component, shared by ActionBoxActivity and ActionBoxView.
        progressHelperProvider = DoubleCheck.provider(provider8);
        eventBusProvider = new EventBusProvider(appComponent);
        settingConfigStoreProvider = new SettingConfigStoreProvider(appComponent);
        Provider provider10 = new com.dalveren.app.activity.TrackingV3Factory(activityModule,
                settingConfigStoreProvider);
        // One tracker per component. The home activity (as both actionTracker and
        // homeActionTracker), the native home view, the home presenter, the action box targets,
        // the login tracker and the rating panel's tracker all wrap or receive this instance.
        actionTrackerProvider = DoubleCheck.provider(provider10);
        otpApiProvider = new OtpApiProvider(appComponent);
        whatsAppStoreProvider = new WhatsAppStoreProvider(appComponent);
        // Unscoped: each get() builds a new CheckWhatsappUrlInteractor. WhatsappLoginController
        // reaches it only through a Lazy.
        whatsAppAuthInteractorProvider = () -> new com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor(
                eventBusProvider.get(), otpApiProvider.get(), whatsAppStoreProvider.get());
        trackingManagerProvider = new TrackingManagerProvider(appComponent);
        // A new WhatsappTracker on each get(), but every one of them wraps the memoized tracker
        // above.
        whatsAppTrackerProvider = () -> new com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker(
                actionTrackerProvider.get());
        // Unscoped. It captures appNavigatorProvider, assigned above, and the app's navigator.
        redirectHandlerProvider = () -> new com.dalveren.app.util.redirect.RedirectHandler(appNavigatorProvider.get(),
                appComponent.navigator());
        userInfoProvider = new UserInfoProvider(appComponent);
        reactInstanceManagerProvider = new ReactInstanceManagerProvider(appComponent);
        Provider provider20 = new com.dalveren.app.activity.ActivityModule_ProvideLifecycleBinderFactory(activityModule);
        // Memoized lifecycle binder, handed to the native home view.
        activityLifecycleBinderProvider = DoubleCheck.provider(provider20);
        actionStoreProvider = new ActionStoreProvider(appComponent);
        // The buyer presenter's probe: it refreshes the action-required count.
        getActionsInteractorProvider = () -> new com.dalveren.app.domain.interactor.ProbeInteractor(
                eventBusProvider.get(), actionRequiredCounterProvider.get());
        activityCounterProvider = new ActivityCounterProvider(appComponent);
        chatItemApiProvider = new ChatItemApiProvider(appComponent);
        // The interactor is unscoped, so each get() builds it again over the user's chat store.
        chatListInteractorProvider = () -> new com.dalveren.app.domain.interactor.chat.ChatListInteractor(
                eventBusProvider.get(), new com.dalveren.app.data.store.UserBriefStore(), appComponent.getChatBadgeStore(),
                appComponent.getChatP2PStore());
        idListStoreProvider = new IdListStoreProvider(appComponent);
        // The buyer presenter's activity list: the stored activities of the id lists.
        activityInteractorProvider = new com.dalveren.app.domain.interactor.ActivityInteractor_Factory(eventBusProvider,
                idListStoreProvider, com.dalveren.app.data.store.UserActivityStoreProvider.INSTANCE);
        // Lambdas above reach this field lazily. The presenter factories below take it by value,
        // so it has to be assigned before them, as it is here.
        actionRequiredCounterProvider = new ActionRequiredCounterProvider(appComponent);
        // The presenters' action list: the action ids of the action store, their contents and the
        // required-action counter.
        actionBoxInteractorProvider = () -> new com.dalveren.app.domain.interactor.GetActionsInteractor(
                eventBusProvider.get(), actionStoreProvider.get(),
                (com.dalveren.app.data.store.ActionContentStore) com.dalveren.app.data.store.ActionContentStoreProvider.INSTANCE.get(),
                actionRequiredCounterProvider.get());
        // Each get() builds an interactor over the event bus and the action group store, which
        // comes from its singleton provider.
        clearActionsInteractorProvider = () -> new com.dalveren.app.domain.interactor.ClearActionsInteractor(
                eventBusProvider.get(),
                (com.dalveren.app.data.store.ActionGroupStore) com.dalveren.app.data.store.ActionGroupStoreProvider.INSTANCE.get());
        // Builds the unread count from the action store, the required-action counter, the id
        // lists, the activity counter and the user info. The folders variant on the next statement
        // takes the same inputs except the user info.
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
        // Only the seller presenter uses this interactor: the seller's probe. The buyer presenter
        // probes through getActionsInteractorProvider instead.
        actionListInteractorProvider = () -> new com.dalveren.app.domain.interactor.SellerProbeInteractor(
                eventBusProvider.get(), actionRequiredCounterProvider.get());
        // A lambda rather than a factory, so it resolves its six dependencies freshly on each
        // get(), including a new seller probe.
        sellerActionBoxPresenterProvider = () -> new com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter(
                actionListInteractorProvider.get(), actionRequiredCounterProvider.get(), actionBoxInteractorProvider.get(),
                clearActionsInteractorProvider.get(), notiUnreadInteractorProvider.get(), notiFoldersInteractorProvider.get());
        // Like the buyer factory, this takes provider objects by value. Every one of its five
        // inputs has been assigned by this point.
        actionRequiredPresenterProvider = new com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory(
                actionRequiredCounterProvider, actionBoxInteractorProvider, clearActionsInteractorProvider,
                notiUnreadInteractorProvider, notiFoldersInteractorProvider);
        // The notification box's presenter: the box's actions and the two unread count interactors.
        notiActionBoxPresenterProvider = (Provider) new com.dalveren.app.ui.actionbox2.ActionBoxNotifFactory(
                actionBoxInteractorProvider, notiUnreadInteractorProvider, notiFoldersInteractorProvider);
        // The tabs are computed once per component from the tab flags. (HomeModule, whose
        // factories read them from the feature toggles and setting config, is in no file.)
        tabConfigsProvider = DoubleCheck.provider(com.dalveren.app.ui.home.tabcontroller.TabConfigs::new);
        // One TabViewManager per component: the home view and its presenter see the same tabs.
        tabViewManagerProvider = DoubleCheck.provider(() -> new com.dalveren.app.ui.home.tabcontroller.TabViewManager(
                (com.dalveren.app.ui.base.BaseActivity2) activityProvider.get(), tabConfigsProvider.get()));
    }

    /**
     * The builder needs activityModule and reactAppComponent before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each web bridge module of the home screen's pages: the screen and the UI event bus.
     */
    @Override
    public void registerBridgeModule(com.dalveren.app.web.bridge.BridgeModule module) {
        // Every module gets the same memoized activity. The order navigator is fetched from
        // appComponent again for each module.
        module.activity = activityProvider.get();
        module.orderNavigator = Objects.requireNonNull(appComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method");
    }

    /** The bridges of the home screen's pages, whose modules hear the screen's activity results. */
    private final java.util.List<com.dalveren.app.web.bridge.BridgeManager> bridgeManagers = new java.util.ArrayList<>();

    @Override
    public void registerBridgeManager(com.dalveren.app.web.bridge.BridgeManager manager) {
        // The list does not reject duplicates, so a manager registered twice receives each
        // activity result twice and is released twice.
        bridgeManagers.add(manager);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
        // Iterates over a copy, so a manager that registers or unregisters during dispatch does
        // not cause ConcurrentModificationException. A manager added mid-dispatch misses that
        // result.
        for (com.dalveren.app.web.bridge.BridgeManager manager : new java.util.ArrayList<>(bridgeManagers)) {
            manager.dispatchActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void unregisterBridgeModules() {
        // Releases managers in registration order and then empties the list. After this,
        // onActivityResult reaches no manager until new ones register.
        for (com.dalveren.app.web.bridge.BridgeManager manager : bridgeManagers) {
            manager.release();
        }
        bridgeManagers.clear();
    }

    @Override
    public void registerNavigateModule(com.dalveren.app.web.bridge.modules.NavigateModule2 module) {
        // Each module gets its own NavigatorWrapper, built over the memoized activity and the app
        // navigator.
        module.navigator = new com.dalveren.app.util.NavigatorWrapper(activityProvider.get(), appComponent.navigator());
    }

    // These modules take nothing beyond what registerBridgeModule gives every module.
    @Override
    public void registerCallbackModule(com.dalveren.app.web.bridge.modules.CallbackModule module) {
    }

    @Override
    public void registerShareModule(com.dalveren.app.web.bridge.modules.ShareModule module) {
    }

    @Override
    public void registerSettingsModule(com.dalveren.app.web.bridge.modules.SettingsModule module) {
    }

    @Override
    public void inject(WebPageErrorView view) {
        // Fetched from appComponent on each injection and null-checked before the view field is
        // set, so a null leaves the view untouched.
        com.dalveren.app.util.NetworkUtil networkUtil = appComponent.getNetworkUtil();
        Objects.requireNonNull(networkUtil, "Cannot return null from a non-@Nullable component method");
        view.networkUtil = networkUtil;
    }

    @Override
    public void injectNativeHome(NativeHomeView view) {
        // The same memoized tracker that the home activity and the presenter receive.
        view.actionTracker = actionTrackerProvider.get();
        view.setLifecycleBinder(activityLifecycleBinderProvider.get());
    }

    /**
     * The tab shell gets the memoized tab manager and navigator, the app's event bus and the bar's
     * impression tracker over the tooltip config store.
     */
    @Override
    public void injectHomeView(HomeView view) {
        // The memoized manager, so this view and homePresenter() share the same tab state.
        view.tabManager = tabViewManagerProvider.get();
        view.appNavigator = appNavigatorProvider.get();
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        view.eventBus = eventBus;
        // Goes through the cached accessor below, so the view and the presenter receive one
        // tracker.
        view.bottomNavTracker = tabImpressionTracker();
    }

    private com.dalveren.app.ui.home.tracking.TabImpressionTracker tabImpressionTracker;

    /** The bar's impression tracker, one per component: the home view and its presenter share it. */
    private com.dalveren.app.ui.home.tracking.TabImpressionTracker tabImpressionTracker() {
        // Created on the first call from either injectHomeView or homePresenter and returned
        // unchanged afterwards. A null data store manager throws here and leaves the field null,
        // so the next call tries again.
        if (tabImpressionTracker == null) {
            com.dalveren.app.util.datastore.DataStoreManager dataStoreManager = appComponent.dataStoreConfig();
            Objects.requireNonNull(dataStoreManager, "Cannot return null from a non-@Nullable component method");
            tabImpressionTracker = new com.dalveren.app.ui.home.tracking.TabImpressionTracker(
                    new com.dalveren.app.data.store.ToolTipConfigStore(com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                            com.dalveren.app.application.ShopeeApplication.get().shopeeContext, "tool_tip_config", dataStoreManager)));
        }
        return tabImpressionTracker;
    }

    /**
     * The home view's presenter. Its post-launch tasks are built only when first used (the
     * presenter's delayed start), and so is its bottom tab interactor; the data and home
     * interactors are left out of the presenter (see there).
     */
    @Override
    public HomePresenter homePresenter() {
        // Read once per call and captured by the lazies and interactors below, so they all share
        // the event bus that was current when this presenter was built.
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        retrofit2.Retrofit retrofit = appComponent.getRetrofit();
        // The rate store and the search keywords store are resolved only when UpgradeTasks first
        // calls get() on them. Each then returns the same instance.
        dagger.Lazy<com.dalveren.app.data.store.RateStore> rateStoreLazy = DoubleCheck.lazy(appComponent::getRateStore);
        @SuppressWarnings("unchecked")
        dagger.Lazy<com.dalveren.app.data.store.SearchKeywordsStore> searchKeywordsStoreLazy = DoubleCheck.lazy(
                (Provider<com.dalveren.app.data.store.SearchKeywordsStore>) new com.dalveren.app.appuser.SearchKeywordsStoreProvider(
                        new com.dalveren.app.appuser.UserScope(appComponent.getUserInfo()), appComponent::dataStoreConfig));
        // Nothing in this long argument list is fetched from appComponent until the presenter
        // first calls get(). The single interactor built then is kept for the life of this Lazy.
        dagger.Lazy<com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor> postLaunchTasksLazy = DoubleCheck.lazy(() ->
                new com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor(
                        appComponent.getUserInfo(),
                        new com.dalveren.app.util.FirebaseAnalyticsHelper(),
                        appComponent.getSettingConfigStore(),
                        eventBus,
                        appComponent.getFeatureToggleManager(),
                        appComponent.reactFeatureFlags(),
                        appComponent.deviceStore(),
                        appComponent.getStickerStore(),
                        appComponent.getAbTestingConfigCache(),
                        new com.dalveren.social.instagram.InstagramClient(
                                com.dalveren.app.application.ShopeeApplication.get(), appComponent.getOkHttpClient()),
                        appComponent.configStore(),
                        appComponent.deviceInfoSender(),
                        appComponent.notiSoundConfigInteractor(),
                        new com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor(
                                appComponent.getInAppUpdate(), appComponent.getInAppUpdateStore()),
                        appComponent.getZenbedexHandler(),
                        appComponent.deeplinkWhitelistStore(),
                        com.dalveren.launch.network.NetworkRequestManager.Companion.getInstance()));
        @SuppressWarnings("unchecked")
        dagger.Lazy<com.dalveren.app.domain.interactor.BottomTabInteractor> bottomTabInteractorLazy = DoubleCheck.lazy(
                (Provider<com.dalveren.app.domain.interactor.BottomTabInteractor>) new com.dalveren.app.domain.interactor.BottomTabInteractorProvider(
                        appComponent::getBottomTabBarStore, () -> eventBus,
                        () -> retrofit.create(com.dalveren.app.network.http.api.ApiService2.class)));
        // Each call builds a new presenter with its own lazies. Two presenters from one component
        // still share the tab view manager, the action tracker and the tab impression tracker.
        return new HomePresenter(
                eventBus,
                appComponent.getOrderNavigator(),
                new com.dalveren.app.manager.LoginSessionManager(),
                new com.dalveren.app.application.UpgradeTasks(appComponent.getSettingConfigStore(),
                        appComponent.getChatBadgeStore(), appComponent.getUserInfo(), rateStoreLazy, searchKeywordsStoreLazy),
                appComponent.getUserInfo(),
                appComponent.getAnalyticsManager(),
                postLaunchTasksLazy,
                appComponent.sessionStore(),
                tabViewManagerProvider.get(),
                actionTrackerProvider.get(),
                appComponent.getFollowCounter(),
                appComponent.themeStore(),
                bottomTabInteractorLazy,
                notiUnreadInteractorProvider.get(),
                new com.dalveren.app.inappupdate.UpdateTypeChecker(appComponent.getInAppUpdateStore()),
                appComponent.getFeatureToggleManager(),
                appComponent.chatInteractor(),
                appComponent.getUnreadStore(),
                appComponent.getShopeeVideoBottomBarRedDotInteractor(),
                tabImpressionTracker(),
                new com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor(eventBus, appComponent.reactFeatureFlags()),
                new com.dalveren.app.domain.interactor.AddCartInteractor(eventBus,
                        retrofit.create(com.dalveren.app.network.http.api.CartApi.class)));
    }

    @Override
    public com.dalveren.addon.permissions.PermissionProvider getPermissionProvider() {
        // Memoized, so every caller in this component gets the same permission provider.
        return permissionProvider.get();
    }

    /**
     * The chat view gets what the chat screens' own component hands it: a chat component over this
     * screen's activity builds the view's presenter (all of ChatPresenter's interactors, stores and
     * trackers) and its list state, scope, toggles and router.
     */
    @Override
    public void injectChatView(com.dalveren.app.ui.chat2.ChatView chatView) {
        // A new chat component is built on each call, over a new ActivityModule that wraps this
        // component's memoized activity.
        com.dalveren.app.ui.chat.ChatComponent chatComponent = new com.dalveren.app.ui.chat.ChatComponent(appComponent,
                new ActivityModule(activityProvider.get()));
        // The view must also be a BaseChatView, otherwise the cast throws ClassCastException
        // before anything is injected.
        chatComponent.inject((com.dalveren.app.ui.chat2.BaseChatView) chatView);
    }

    /**
     * HomeActivity receives its event bus, trackers, user, navigator, React instance manager,
     * feature toggles, home helper and redirect handler. homeActionTracker is the same object as
     * actionTracker, because both come from one memoized provider.
     */
    @Override
    public void injectHomeActivity(HomeActivity activity) {
        // A new RedirectHandler for each injection, built over the memoized AppRouter.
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
        // A fresh Lazy per injection. The React instance manager is fetched from appComponent only
        // on its first get() and kept after that.
        activity.reactInstanceManager = DoubleCheck.lazy(reactInstanceManagerProvider);
        activity.homeActionTracker = actionTrackerProvider.get();
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        activity.featureToggleManager = toggleManager;
        // Builds a new login controller, so each injected activity has its own controller.
        activity.whatsappController = createWhatsAppController();
        com.dalveren.app.ui.home.helper.HomeHelper homeHelper = appComponent.getHomeHelper();
        Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
        activity.homeHelper = homeHelper;
        com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = appComponent.getInAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
        activity.inAppUpdateStore = inAppUpdateStore;
        // The memoized updater: injecting the activity again hands over the same instance.
        activity.shopeeInAppUpdate = shopeeInAppUpdateProvider.get();
    }

    /**
     * Only the toggle manager is resolved eagerly. The other five dependencies are memoizing
     * Lazies, so nothing behind them is built until the controller first uses it.
     */
    public final com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController createWhatsAppController() {
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController controller = new com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController(
                toggleManager);
        controller.checkWhatsappUrlInteractorLazy = DoubleCheck.lazy(whatsAppAuthInteractorProvider);
        controller.trackingLazy = DoubleCheck.lazy(trackingManagerProvider);
        // The null check runs inside the Lazy, so a null user login store surfaces on the
        // controller's first get(), not when the controller is created.
        controller.userLoginStoreLazy = DoubleCheck.lazy(() -> Objects.requireNonNull(appComponent.userLoginStore(),
                "Cannot return null from a non-@Nullable component method"));
        controller.settingConfigStoreLazy = DoubleCheck.lazy(settingConfigStoreProvider);
        controller.trackingSessionLazy = DoubleCheck.lazy(whatsAppTrackerProvider);
        return controller;
    }

    @Override
    public com.dalveren.app.util.AppRouter appNavigator() {
        // Returns the same AppRouter that the inject methods store in their navigator fields.
        return appNavigatorProvider.get();
    }

    @Override
    public void injectActionBoxActivity(ActionBoxActivity activity) {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        com.dalveren.app.ui.base.ActivityTracker activityTracker = appComponent.activityTracker();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        activity.activityTracker = activityTracker;
        // The same progress helper that ActionBoxView receives as progressView.
        activity.progressHelper = progressHelperProvider.get();
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = info;
        activity.appNavigator = appNavigatorProvider.get();
        Objects.requireNonNull(appComponent.userSessionTracker(), "Cannot return null from a non-@Nullable component method");
        activity.actionTracker = actionTrackerProvider.get();
        // Each injection creates a controller that is separate from HomeActivity's.
        activity.whatsAppController = createWhatsAppController();
        Objects.requireNonNull(appComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(appComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor chatUnreadInteractor = appComponent.chatUnreadInteractor();
        Objects.requireNonNull(chatUnreadInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatUnreadInteractor = chatUnreadInteractor;
        Objects.requireNonNull(appComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        activity.actionBoxNavigator = appNavigatorProvider.get();
    }

    /**
     * Only the navigation, tracking and UI helpers are set eagerly. The three presenters are left
     * as Lazy.
     */
    @Override
    public void inject(com.dalveren.app.ui.actionbox2.ActionBoxView view) {
        // The uiHelper field receives the memoized AppRouter, the same object that the action box
        // activity holds as actionBoxNavigator.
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
        // A new LoginSessionManager for each view.
        view.userManager = new com.dalveren.app.manager.LoginSessionManager();
        // The buyer, seller and action-required presenters are each built only when the
        // view first calls get() on the matching Lazy. Each Lazy then keeps returning that one
        // presenter. Their factories are unscoped, so two view injections get two sets of
        // presenters.
        view.defaultPresenterLazy = DoubleCheck.lazy(buyerActionBoxPresenterProvider);
        view.fallbackPresenterLazy = DoubleCheck.lazy(sellerActionBoxPresenterProvider);
        // The notification presenter Lazy works the same way: it is built on first get() and is
        // not shared with other views.
        view.notiPresenterLazy = DoubleCheck.lazy(notiActionBoxPresenterProvider);
        view.otherPresenterLazy = DoubleCheck.lazy(actionRequiredPresenterProvider);
    }

    /**
     * The activity tab strip's tracker is the component-wide one.
     */
    @Override
    public void inject(com.dalveren.app.ui.actionbox.actionrequired.RatingPanel panel) {
        // A new ActionRequiredTracker for each panel, wrapping the component's memoized tracker.
        panel.trackingInteractor = new com.dalveren.app.domain.interactor.ActionRequiredTracker(actionTrackerProvider.get());
        // The panel's appHelper is the memoized AppRouter.
        panel.appHelper = appNavigatorProvider.get();
    }

    @Override
    public void inject(com.dalveren.app.ui.activity.ActivityTabView view) {
        // Receives the memoized tracker directly, without a wrapper.
        view.tracker = actionTrackerProvider.get();
    }

    /** The counters and stores the tab counts its first badges from. */
    @Override
    public void injectNotificationTab(com.dalveren.app.ui.actionbox2.view.NotificationTab tab) {
        // Each of these providers queries appComponent on get(), so the tab holds whatever
        // instances the app component returns at injection time.
        tab.activityCounter = activityCounterProvider.get();
        tab.actionRequiredCounter = actionRequiredCounterProvider.get();
        tab.actionStore = actionStoreProvider.get();
        tab.idListStore = idListStoreProvider.get();
        tab.userInfo = userInfoProvider.get();
    }

    @Override
    public void injectWalletBar(WalletBarView view) {
        com.dalveren.app.util.FeatureToggleManager toggleManager = appComponent.featureToggleManager();
        Objects.requireNonNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        Object companion = com.dalveren.app.ui.home.native_home.view.WalletBarModel.Companion;
        UserInfo info = appComponent.userInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        // A new model over the current user info, and a new presenter over it, on each injection.
        com.dalveren.app.ui.home.native_home.view.WalletBarModel model = new com.dalveren.app.ui.home.native_home.view.WalletBarModel(
                info);
        view.presenter = new com.dalveren.app.ui.home.native_home.view.WalletBarPresenter(toggleManager, model);
    }

    /**
     * The switcher's presenter works on the stored logins of the app component; its router and
     * progress dialog are bound to the hosting activity.
     */
    @Override
    public void injectSwitchAccountView(com.dalveren.app.ui.switchaccount.SwitchAccountView view) {
        // The memoized activity. The router and the progress helper below are built fresh over it
        // rather than taken from the memoized providers.
        Activity activity = activityProvider.get();
        view.activity = activity;
        // The view and the presenter share this router instance, which is separate from
        // appNavigator().
        com.dalveren.app.util.AppRouter router = new com.dalveren.app.util.AppRouter(activity);
        view.navigator = router;
        view.progress = new com.dalveren.app.ui.common.CommonUiHelper(activity);
        // scope is assigned only when the activity implements ActivityUtil. Otherwise the field
        // keeps its previous value.
        if (activity instanceof com.dalveren.app.util.ActivityUtil) {
            view.scope = (com.dalveren.app.util.ActivityUtil) activity;
        }
        SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
        view.presenter = new com.dalveren.app.ui.switchaccount.SwitchAccountPresenter(
                appComponent.userLoginStore(), appComponent.deviceStore(), appComponent.userInfo(),
                router, settingConfigStore);
        // The BI flag is read once here. A later change to the setting does not reach this
        // session.
        view.trackingSession = new com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession(
                settingConfigStore.biEnabled());
    }

    /**
     * Wraps appComponent's required-action counter. The probes, the action list, the noti
     * interactors, the presenters and the notification tab all reach it through this provider,
     * each asking the app component again.
     */
    public static class ActionRequiredCounterProvider implements Provider {
        public final ReactAppComponent component;

        public ActionRequiredCounterProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ActionRequiredCounter counter = component.getActionRequiredCounter();
            Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
            return counter;
        }
    }

    /**
     * The id list store behind the activity interactor, both noti unread interactors and the
     * notification tab.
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
     * The chat list interactor reads the chat store, not this API, so no factory here consumes it.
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
     * Supplies the activity counter to the two noti unread interactors and to the notification
     * tab.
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
     * Returns getAbTestStore(), which is stored as the action store for the action list
     * interactor, the noti interactors and the notification tab.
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
     * HomeActivity reads it only through a Lazy, so the manager is requested when the activity
     * first needs it.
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
     * Used by GetNotiUnreadCountInteractor and the notification tab. The folders variant does not
     * take it.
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
     * Read only by the check-url interactor lambda, once for each interactor it builds.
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
     * Also read only by the check-url interactor lambda, alongside the token state store.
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

        /**
         * Passed by value to TrackingV3Factory, and reached lazily by the login controller through
         * settingConfigStoreLazy.
         */
        @Override
        public Object get() {
            SettingConfigStore store = component.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Most interactor lambdas call this provider once per build, so each interactor gets the event
     * bus that appComponent returns at that moment.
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
     * Passed to the permissions factory together with the request store and the login store.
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
     * Also an input to the permissions factory. It is queried only when the memoized permission
     * provider is first resolved.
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
     * Collects the component's two inputs, activityModule and reactAppComponent.
     */
    public static final class Builder {
        public ActivityModule activityModule;
        public ReactAppComponent reactAppComponent;

        public Builder() {}

        /**
         * Returns this builder, so calls can be chained. A second call replaces the module stored
         * by the first.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Each call returns a new component with its own set of memoized objects. Calling build()
         * twice on one builder gives two independent AppNavigators, PermissionProviders,
         * and so on.
         */
        public HomeComponent build() {
            // activityModule is stored by its setter without a null check. This call is the only
            // step it passes through before the constructor hands it to a dozen factories.
            com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(activityModule,
                    ActivityModule.class);
            com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils.checkBuilderRequirement(reactAppComponent,
                    ReactAppComponent.class);
            // The constructor copies both references, so setter calls made after build() do not
            // affect the component that was returned.
            return new HomeComponentImpl(activityModule, reactAppComponent);
        }

        public Builder reactAppComponent(ReactAppComponent reactAppComponent) {
            // Throws NullPointerException at the setter, so a null component fails here rather
            // than later in build().
            Objects.requireNonNull(reactAppComponent);
            this.reactAppComponent = reactAppComponent;
            return this;
        }
    }
}
