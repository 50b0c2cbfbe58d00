package com.dalveren.app.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.addon.actionsheet.bridge.web.WebActionSheetBridge;
import com.dalveren.addon.networkinfo.bridge.web.NetworkInfoBridge;
import com.dalveren.addon.networkinfo.impl.DefaultNetworkInfoProvider;
import com.dalveren.addon.notify.bridge.web.NotifyWebBridge;
import com.dalveren.addon.screen.bridge.web.AutoLockBridge;
import com.dalveren.addon.screen.bridge.web.ResetBrightnessBridge;
import com.dalveren.addon.screen.bridge.web.SetBrightnessBridge;
import com.dalveren.addon.screen.impl.ScreenProviderImpl;
import com.dalveren.addon.screenshot.ScreenshotDetector;
import com.dalveren.addon.screenshot.bridge.web.RegisterScreenshotDetectionBridge;
import com.dalveren.addon.screenshot.bridge.web.UnregisterScreenshotDetectionBridge;
import com.dalveren.addon.shake.ShakeDetector;
import com.dalveren.addon.shake.bridge.web.StartShakeDetectionBridge;
import com.dalveren.addon.shake.bridge.web.StopShakeDetectionBridge;
import com.dalveren.addon.share.ShareProvider;
import com.dalveren.addon.share.bridge.web.ShareDataBridge;
import com.dalveren.addon.share.bridge.web.ShowSharingPanelBridge;
import com.dalveren.addon.toast.bridge.web.ShowToastModule;
import com.dalveren.addon.installedchecker.InstalledCheckerDependencies;
import com.dalveren.addon.installedchecker.InstalledCheckerModuleProvider;
import com.dalveren.addon.installedchecker.InstalledCheckerService;
import com.dalveren.addon.location.LocationModuleProvider;
import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.logger.LoggerModuleProvider;
import com.dalveren.addon.mediabrowser.MediaBrowserModuleProvider;
import com.dalveren.addon.modeldownloader.ModelDownloaderDependencies;
import com.dalveren.addon.modeldownloader.ModelDownloaderModuleProvider;
import com.dalveren.addon.zenbedex.ZenbedexBridgeProvider;
import com.dalveren.addon.userinfo.UserInfoBridgeProvider;
import com.dalveren.app.application.AppComponentImpl;
import com.dalveren.app.application.InstalledCheckerAddonFactory;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.app.web.bridge.BridgeModule;
import com.dalveren.app.web.bridge.BridgeRegistry;
import com.dalveren.app.web.bridge.modules.AccessTokenModule;
import com.dalveren.app.web.bridge.modules.FacebookModule2;
import com.dalveren.app.web.bridge.modules.FileModule;
import com.dalveren.app.web.bridge.modules.ImageEncoderModule;
import com.dalveren.app.web.bridge.modules.PickerModule;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.RotationModule;
import com.dalveren.app.web.protocol.NavigateAppRL;
import com.dalveren.app.web.protocol.OpenICCameraMessage;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayAvailabilityModule;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayRequestPaymentModule;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a web page and the app: the page hands its calls to {@link #sendMsg} (the
 * object is added to the page's WebView under {@link #JS_NAME}). A call to one of the app's own
 * bridge modules goes to it as a bus event for this page; any other call goes through the
 * {@link BridgeManager} to the web bridge module of the loaded plug-ins registered under its
 * handler name, and the answers go back to the page through the page view. A notice named as a
 * web processor goes to that processor ({@link WebRegister#dispatch}).
 */
public class WebBridgeHost {

    /** The name the page reaches this object under. */
    public static final String JS_NAME = "WebBridgeHost";

    public final WebPageView pageView;
    public final BridgeManager bridgeManager;
    /** The request class of each of the app's own modules, by module name. */
    private final Map<String, Class<?>> appModuleRequests = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebBridgeHost(WebPageView pageView, Activity activity) {
        this.pageView = pageView;
        BridgeManager.Builder builder = new BridgeManager.Builder();
        for (BridgeModuleProvider provider : BaseFeatureManager.INSTANCE.provideWebBridgePackages(activity)) {
            builder.addModules(provider);
        }
        // The app's own add-on bridges: the location bridges over the app's location cache and permissions.
        ShopeeApplication app = ShopeeApplication.get();
        if (app != null && app.baseComponent != null && app.component != null) {
            builder.addModules(new LocationModuleProvider(new LocationService(app.baseComponent.getLocationHandler(),
                    app.component.getPermissionProviderHolder()), activity));
            // The logger, device-fingerprint, installed-app checker and model downloader add-ons'
            // bridges, over the handlers the components hold.
            builder.addModules(new LoggerModuleProvider(app.component.getLoggerHandler(), activity));
            builder.addModules(new ZenbedexBridgeProvider(app.component.getZenbedexHandler(), activity));
            // The user-info add-on's bridges read the account provider that building the holder registers.
            app.component.getUserInfoProviderHolder();
            builder.addModules(new UserInfoBridgeProvider(activity));
            if (app.baseComponent instanceof AppComponentImpl) {
                builder.addModules(new InstalledCheckerModuleProvider(new InstalledCheckerDependencies((InstalledCheckerService)
                        new InstalledCheckerAddonFactory(((AppComponentImpl) app.baseComponent).appComponent).get()) {}, activity));
            }
            builder.addModules(new ModelDownloaderModuleProvider(new ModelDownloaderDependencies(app.component.getModelDownloaderService()) {}, activity));
            // The add-ons' bridges that no module provider of the tree lists, over the handlers
            // their React packages take.
            ShakeDetector shakeDetector = app.component.getShake().getFactory().get(activity);
            ScreenProviderImpl screenProvider = new ScreenProviderImpl();
            ScreenshotDetector screenshotDetector = app.component.getScreenshotDetector();
            ShareProvider shareProvider = app.component.getShareHandler().getProvider();
            List<BaseBridgeModule<?, ?>> addonBridges = Arrays.<BaseBridgeModule<?, ?>>asList(
                    new WebActionSheetBridge(activity, app.component.getActionSheetHandler().getProvider()),
                    new NetworkInfoBridge(activity, new DefaultNetworkInfoProvider()),
                    new NotifyWebBridge(activity, app.component.getNotifyHandler().getProvider()),
                    new SetBrightnessBridge(activity, screenProvider),
                    new ResetBrightnessBridge(activity, screenProvider),
                    new AutoLockBridge(activity, screenProvider),
                    new RegisterScreenshotDetectionBridge(activity, screenshotDetector),
                    new UnregisterScreenshotDetectionBridge(activity, screenshotDetector),
                    new StartShakeDetectionBridge(activity, shakeDetector),
                    new StopShakeDetectionBridge(activity, shakeDetector),
                    new ShareDataBridge(activity, shareProvider),
                    new ShowSharingPanelBridge(activity, shareProvider),
                    new ShowToastModule(activity, app.component.getToastHandler().getService()),
                    // The web SDK's Google Pay modules, with the React package's environment and
                    // request code.
                    new GooglePayAvailabilityModule(activity, AppConstants.GOOGLE_PAY_ENV),
                    new GooglePayRequestPaymentModule(activity, AppConstants.GOOGLE_PAY_ENV, 33));
            builder.addModules(new BridgeModuleProvider() {
                @Override
                public List<BaseBridgeModule<?, ?>> getModules() {
                    return addonBridges;
                }
            });
            // The media browser add-on's bridge, over the user's media browser handler.
            if (app.component instanceof AppUserComponentImpl) {
                builder.addModules(new MediaBrowserModuleProvider(((AppUserComponentImpl) app.component).mediaBrowserProvider.get(), activity));
            }
        }
        bridgeManager = new BridgeManager(builder);
        bridgeManager.webView = new WeakReference<>(pageView.getWebView());
        bridgeManager.callbackSender = pageView;
        // The plug-ins' modules answer through the manager's logging handler.
        bridgeManager.logger.setEmitter(pageView::emit);
        for (BaseBridgeModule<?, ?> module : bridgeManager.handlersByName.values()) {
            bridgeManager.logger.addModule(module);
        }
        // The app's own modules register with the screen's component.
        if (activity instanceof ComponentProvider
                && ((ComponentProvider) activity).getComponent() instanceof BridgeRegistry) {
            attach(new NavigateModule2(activity), NavigateAppRL.class);
            attach(new ImageEncoderModule(activity), OpenICCameraMessage1.class);
            attach(new RotationModule(activity), OpenICCameraMessage.class);
            attach(new PickerModule(activity), JsonObject.class);
            attach(new FileModule(activity), JsonObject.class);
            attach(new AccessTokenModule(activity), JsonObject.class);
            attach(new FacebookModule2(activity), JsonObject.class);
            ((BridgeRegistry) ((ComponentProvider) activity).getComponent()).registerBridgeManager(bridgeManager);
        }
    }

    private void attach(BridgeModule module, Class<?> requestClass) {
        module.webView = pageView;
        module.init();
        EventBus.register(module.getModuleName(), module.eventListener, EventBus.BusType.UI_BUS);
        bridgeManager.modules.add(module);
        appModuleRequests.put(module.getModuleName(), requestClass);
    }

    /**
     * Takes one call of the page (a JSON bridge message). The page calls on the WebView's bridge
     * thread; the module handles the call on the main thread.
     */
    @JavascriptInterface
    public void sendMsg(String message) {
        final BridgeMessage bridgeMessage;
        try {
            bridgeMessage = WebRegister.GSON.fromJson(message, BridgeMessage.class);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return;
        }
        if (bridgeMessage == null) {
            return;
        }
        mainHandler.post(() -> onMessage(bridgeMessage));
    }

    private void onMessage(BridgeMessage message) {
        // A notice of the page goes to the web processor registered under its name.
        if (WebRegister.dispatch(message.getHandlerName(), message.getData())) {
            return;
        }
        Class<?> requestClass = appModuleRequests.get(message.getHandlerName());
        if (requestClass == null) {
            bridgeManager.dispatch(message);
            return;
        }
        // The event is addressed to this page's modules by the page view's hash code.
        BusEvent event = new BusEvent();
        event.key = String.valueOf(pageView.hashCode());
        event.value = message.getCallbackId();
        event.data = WebRegister.GSON.fromJson(
                message.getData() != null && !message.getData().isJsonNull() ? message.getData() : new JsonObject(),
                requestClass);
        EventBus.post(message.getHandlerName(), event, EventBus.BusType.UI_BUS);
    }
}
