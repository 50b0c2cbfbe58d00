package com.dalveren.app.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.internal.WebBridgeHandler;

/**
 * The bridge between a web page and the app: the page hands its calls to {@link #sendMsg} (the
 * object is added to the page's WebView under {@link #JS_NAME}); each call goes to the bridge
 * module registered under its handler name, and the answers go back to the page through the page
 * view. The modules are the web bridge packages of the loaded plug-ins, bound to the page's
 * activity.
 */
public class WebBridgeHost {

    /** The name the page reaches this object under. */
    public static final String JS_NAME = "WebBridgeHost";

    public final WebPageView pageView;
    public final WebBridgeHandler handler = new WebBridgeHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebBridgeHost(WebPageView pageView, Activity activity) {
        this.pageView = pageView;
        handler.setEmitter(pageView::emit);
        for (BridgeModuleProvider provider : BaseFeatureManager.INSTANCE.provideWebBridgePackages(activity)) {
            handler.addModules(provider);
        }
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
        mainHandler.post(() -> handler.onMessage(bridgeMessage));
    }
}
