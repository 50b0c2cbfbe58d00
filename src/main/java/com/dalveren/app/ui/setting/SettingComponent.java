package com.dalveren.app.ui.setting;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityUtilFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilHelperFactory;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.network.http.api.ShopeeVideoBottomTabRedDotApi;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity;
import com.dalveren.app.ui.setting.account.BindAccountPresenter;
import com.dalveren.app.ui.setting.account.EmailSettingView;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivityBase;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Object graph for the settings screens, built once per activity from an ActivityModule and the
 * signed-in user's AppUserComponent. Bindings from the activity module are cached in this
 * component through Dagger's DoubleCheck. Bindings from the user component are not cached here:
 * every lookup calls the user component again, and any instance sharing is decided there. Each
 * inject method fills the fields of one screen or view type.
 * The settings screens whose classes no file holds (about, notification, e-mail notification,
 * privacy, friend, language, sound, file preview, the account page) and
 * the bindings only they took (the APIs, in-app update, WhatsApp login, redirect, region config,
 * common view) are left out; so are the avatar and tab views' injectors (those views hold none
 * of the fields they set).
 */
public final class SettingComponent implements SettingComponent2 {
    public final AppUserComponent userComponent;
    public final ActivityModule activityModule;
    public Provider<AppRouter> navigatorProvider;
    public Provider<LoginStore> loginStoreProvider;
    public Provider<PermissionRequestedStore> dataStoreProvider;
    public Provider<PermissionList> permissionListProvider;
    public Provider<PermissionProvider> permissionsProvider;
    public Provider<CommonUiHelper> commonUiHelperProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTrackerV3> biTrackerProvider;
    public Provider<ActivityUtil> activityUtilProvider;

    /**
     * Wiring order matters. Several factories read provider fields that are assigned earlier in
     * this constructor, so moving a line above the assignment it depends on would pass null into
     * that factory. Nothing is created here: each DoubleCheck builds its instance on the first
     * get(), so a failing user-component lookup shows up at injection time, not at construction.
     */
    public SettingComponent(ActivityModule activityModule, AppUserComponent userComponent) {
        this.userComponent = userComponent;
        this.activityModule = activityModule;
        // Scoped bindings are wrapped in DoubleCheck so each instance is created once per component.
        Provider provider = new UtilHelperFactory(activityModule);
        navigatorProvider = DoubleCheck.provider(provider);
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
        Provider provider8 = new CommonUiFactory(activityModule);
        commonUiHelperProvider = DoubleCheck.provider(provider8);
        SettingConfigStoreProvider settingConfigStore = new SettingConfigStoreProvider(userComponent);
        settingConfigStoreProvider = settingConfigStore;
        Provider provider10 = DoubleCheck.provider(new TrackingV3Factory(activityModule, settingConfigStore));
        biTrackerProvider = provider10;
        activityUtilProvider = DoubleCheck.provider(new ActivityUtilFactory(activityModule));
    }

    /**
     * Callers set Builder.activityModule and Builder.appUserComponent before build(). Either one left null
     * fails in build(), not later.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PermissionProvider getPermissionProvider() {
        return permissionsProvider.get();
    }

    @Override
    public void injectDeviceInfo(DeviceInfoActivity activity) {
        // Of the base screen wiring, the written base activity holds only the tracker; the other
        // fields it set (event bus, order navigator, lifecycle, helpers, stores, WhatsApp
        // controller, chat interactor, navigators, track logger) are in no file.
        Objects.requireNonNull(userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
        activity.biTracker = biTrackerProvider.get();
        Objects.requireNonNull(userComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectPhoneValidation(PhoneValidationActivity activity) {
        // Of the base screen wiring, the written base activity holds only the tracker; the other
        // fields it set (event bus, order navigator, lifecycle, helpers, stores, WhatsApp
        // controller, chat interactor, navigators, track logger) are in no file.
        Objects.requireNonNull(userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
        activity.biTracker = biTrackerProvider.get();
        Objects.requireNonNull(userComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
        // The screen's loading helper (set as commonUiHelper in the base wiring).
        activity.loadingProcess = commonUiHelperProvider.get();
    }

    /**
     * The debug zone's view: its presenter over the setting, debug, login and device stores, the
     * toggles and A/B configs, and the stores, services and helpers its own rows use.
     */
    public void inject(ForbiddenZoneView view) {
        AppRouter navigator = navigatorProvider.get();
        view.setPresenter(new ForbiddenZonePresenter(settingConfigStoreProvider.get(),
                userComponent.getDebugPrefStore(), userComponent.getFeatureToggleManager(),
                userComponent.getAbTestingConfigCache(), navigator, navigator, loginStoreProvider.get(),
                userComponent.getDeviceStore(), permissionsProvider.get()));
        view.setScope(activityModule.activityUtil);
        view.setNavigator(navigator);
        view.setApprlNavigator(userComponent.getNavigator());
        view.setMLoginStore(loginStoreProvider.get());
        view.setMSettingConfigStore(settingConfigStoreProvider.get());
        view.setMMeFeatureStore(userComponent.getMeCacheStore());
        view.setServerManager(userComponent.getServerRotationManager());
        view.followCounter = userComponent.getFollowCounter();
        view.eventBus = userComponent.getEventBus();
        view.tabRedDotApi = userComponent.getRetrofit().create(ShopeeVideoBottomTabRedDotApi.class);
        view.featureToggleManager = userComponent.getFeatureToggleManager();
        view.userInfo = userComponent.getUserInfo();
        view.abTestingConfigManager = userComponent.getAbTestingConfigCache();
        view.progress = commonUiHelperProvider.get();
        view.filePickerAddon = userComponent.getFilePickerHandler();
        view.permissionProvider = permissionsProvider.get();
        view.inAppUpdateStore = userComponent.getInAppUpdateStore();
        view.fetchRemoteInAppUpdateConfigInteractor = new FetchInAppUpdateConfigInteractor(
                userComponent.getInAppUpdate(), userComponent.getInAppUpdateStore());
    }

    @Override
    public void injectSingleEntrySetting(SingleEntrySettingActivityBase activity) {
        activity.eventBus = Objects.requireNonNull(userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        activity.currentUser = Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        activity.trackingSettings = Objects.requireNonNull(userComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
        activity.biTracker = biTrackerProvider.get();
        activity.loginStore = Objects.requireNonNull(userComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
        activity.commonUiHelper = commonUiHelperProvider.get();
        activity.appRouter = navigatorProvider.get();
    }

    /** The presenter is new on each injection; the helpers come from the scoped providers. */
    @Override
    public void inject(EmailSettingView view) {
        view.presenter = new BindAccountPresenter(Objects.requireNonNull(userComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        view.loadingDialog = commonUiHelperProvider.get();
        view.uiHelper = activityUtilProvider.get();
        view.navigator = navigatorProvider.get();
        view.userInfo = Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppRouter getAppRouter() {
        return navigatorProvider.get();
    }

    @Override
    public void injectDeviceInfoView(DeviceInfoView view) {
        view.setNavigator(navigatorProvider.get());
        DeviceInfoCollector deviceInfoCollector = userComponent.getDeviceInfoCollector();
        Objects.requireNonNull(deviceInfoCollector, "Cannot return null from a non-@Nullable component method");
        view.setDeviceInfoCollector(deviceInfoCollector);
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
