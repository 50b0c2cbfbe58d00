package com.dalveren.web.sdk.bridge.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page's bridge: the page hands its calls to {@link #sendMsg} (the bridge is added to the
 * page's WebView under {@link #JS_NAME}), the {@link WebBridgeHandler} passes each to the module
 * registered under its handler name on the main thread, and the answers and events go back to the
 * page through {@link #PAGE_RECEIVER}.
 */
public class WebBridge implements BridgeEmitter {
    public static final String JS_NAME = "WebBridgeHost";
    public static final String PAGE_RECEIVER = "window.WebBridgeHost && window.WebBridgeHost.onMessage";

    public final WebBridgeHandler handler = new WebBridgeHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;

    WebBridge(Builder builder) {
        handler.setEmitter(this);
        for (BaseBridgeModule<?, ?> module : builder.modules) {
            handler.addModule(module);
        }
    }

    /** Lets the page of this web view reach the bridge. */
    public void attach(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, JS_NAME);
    }

    /** Takes one call of the page (a JSON bridge message); text that is no message is dropped. */
    @JavascriptInterface
    public void sendMsg(String message) {
        final BridgeMessage bridgeMessage;
        try {
            bridgeMessage = WebBridgeHandler.GSON.fromJson(message, BridgeMessage.class);
        } catch (RuntimeException e) {
            return;
        }
        if (bridgeMessage != null) {
            mainHandler.post(() -> handler.onMessage(bridgeMessage));
        }
    }

    @Override
    public void emit(BridgeMessage message) {
        if (webView == null) {
            return;
        }
        String script = PAGE_RECEIVER + "(" + WebBridgeHandler.GSON.toJson(message) + ")";
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    public void onDestroy() {
        handler.onDestroy();
    }

    /** Gathers the page's modules. */
    public static class Builder {
        public final Context context;
        final List<BaseBridgeModule<?, ?>> modules = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addModule(BaseBridgeModule<?, ?> module) {
            modules.add(module);
            return this;
        }

        public WebBridge build() {
            return new WebBridge(this);
        }
    }
}
