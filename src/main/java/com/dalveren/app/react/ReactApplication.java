package com.dalveren.app.react;

import com.dalveren.addon.mediabrowser.MediaBrowserPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.base.BaseFeatureManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.dalveren.marketplacecomponents.react.FeatureComponentPackage;
import com.dalveren.addon.userinfo.UserInfoPackage;
import com.dalveren.addon.phonenumber.PhoneNumberPackage;
import com.dalveren.addon.actionsheet.ActionSheetPackage;
import com.dalveren.addon.firebasetracker.FirebaseTrackerPackage;
import com.dalveren.addon.logger.LoggerReactPackage;
import com.dalveren.addon.notify.bridge.NotifyReactPackage;
import com.dalveren.addon.printer.PrinterPackage;
import com.dalveren.addon.permissions.PermissionReactPackage;
import com.dalveren.addon.screenshot.ScreenshotPackage;
import com.dalveren.addon.shake.ShakeReactPackage;
import com.dalveren.addon.share.SharePackage;
import com.dalveren.addon.zenbedex.ZenbedexPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The React Native host of the app: the ReactNativeHost whose package list holds the app's own
 * React package, the component React screens build from, and the bundle versions the React side
 * runs. One per application, made from it on first use.
 */
public final class ReactApplication {

    private static ReactApplication instance;

    /**
     * The page (a home redirect) a signed-out user asked for before the login page opened: the
     * home screen opens it once it is back after a successful login, and drops it either way.
     */
    public static String pendingUrl;
    public static String pendingRedirectUrl;
    public static String pendingLoginRedirect;

    public final ShopeeApplication application;
    public ReactAppComponent component;
    public final ReactNativeHost reactNativeHost;

    /** Set once the React bundle has been loaded and a React context exists. */
    public boolean isReady;

    /** The version of the bundle set the host runs, from its manifest. */
    public long bundleVersion;

    private ReactApplication(ShopeeApplication application) {
        this.application = application;
        this.component = (ReactAppComponent) application.component;
        this.reactNativeHost = new ReactNativeHost(application) {
            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // The user-info add-on's module reads the account provider that building the
                // holder registers. The feature components' bridge and view manager run over the
                // app component's marketplace component, built on their first use.
                component.getUserInfoProviderHolder();
                List<ReactPackage> packages = new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(), createAppPackage(),
                        new FeatureComponentPackage(component::getMarketplaceComponent),
                        new UserInfoPackage(),
                        new PhoneNumberPackage(component.getPhoneNumberHandler()),
                        new MediaBrowserPackage(((AppUserComponentImpl) application.component).mediaBrowserProvider.get()),
                        new LoggerReactPackage(component.getLoggerHandler()),
                        new ActionSheetPackage(component.getActionSheetHandler()),
                        new SharePackage(component.getShareHandler()),
                        new ZenbedexPackage(component.getZenbedexHandler()),
                        new NotifyReactPackage(component.getNotifyHandler()),
                        new ShakeReactPackage(component.getShake()),
                        new ScreenshotPackage(component.getScreenshot()),
                        new PermissionReactPackage(component.getPermissionProviderHolder()),
                        new PrinterPackage(component.getPrinterHandler()),
                        new FirebaseTrackerPackage(component.getFirebaseTracker())));
                // The packages of the plug-ins the start loaded go last.
                packages.addAll(BaseFeatureManager.INSTANCE.provideReactPackages());
                return packages;
            }

            @Override
            protected String getJSMainModuleName() {
                return "index";
            }
        };
    }

    public static synchronized ReactApplication get() {
        // Made again when the application is another one (each test starts a new one); the
        // component follows the application's, which reloadUserSession builds again for a new user.
        if (instance == null || instance.application != ShopeeApplication.get()) {
            instance = new ReactApplication(ShopeeApplication.get());
        }
        instance.component = (ReactAppComponent) instance.application.component;
        return instance;
    }

    public static ReactApplication getInstance() {
        return get();
    }

    /** The app's package: its native modules and view managers, over the component's objects. */
    public ShopeeReactPackage createAppPackage() {
        return new ShopeeReactPackage(
                component.getEventBus(),
                component.getSettingConfigStore(),
                component.getTrackingSettings(),
                component.getShareManager(),
                component.getLoginStore(),
                component.fileInteractor(),
                component.getDataStoreManager(),
                component.rnImageStore());
    }

    /** The version of the React bundle set, as the manifest names it. */
    public String getRnVersion() {
        return component.manifestStore().manifest().getVersion();
    }

    /**
     * The same version as a number, as the client stats send it: its digits read as one number
     * ("1.2.3" gives 123); 0 while no bundle is installed.
     */
    public int getRnVersionNew() {
        String version = getRnVersion();
        if (version == null) {
            return 0;
        }
        try {
            return Integer.parseInt(version.replace(".", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getBundleVersion() {
        return bundleVersion;
    }

    public String getUserAgent() {
        return DeviceInfoProvider.getInstance().getUserAgent();
    }
}
