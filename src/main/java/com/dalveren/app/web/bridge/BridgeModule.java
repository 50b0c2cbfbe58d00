/*
 * Base for app bridge modules that get their calls over the app event bus rather than through
 * BridgeManager.dispatch. Each module registers itself with the registry obtained from its
 * context. Its eventListener accepts a BusEvent only when the event's key matches the module's
 * current page; it then makes a fresh responder for that call and hands the event data to
 * onBridgeCalled. reset detaches the module from its page, so later events and replies are
 * dropped.
 */
package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.app.web.BusEvent;

@SuppressWarnings("unused")
public abstract class BridgeModule {
    public WebPageView webView;
    public BridgeRegistry registry;
    public Activity activity;
    public BridgeResponder responder;
    public OrderNavigator orderNavigator;

    /**
     * Events are matched by the page's hashCode as a string, so a module without a page ignores
     * every event.
     */
    public EventHandler eventListener = new EventHandler() {
        @Override
        public void onEvent(EventBusMessage event) {
            // Only handle events addressed to this module's web view
            boolean shouldProc = false;
            if (event instanceof BusEvent) {
                if (webView != null) {
                    String key = String.valueOf(webView.hashCode());
                    shouldProc =
                            key.equals(((BusEvent) event).key);
                }
            }
            if (!shouldProc) {
                return;
            }

            try {
                // The responder is replaced on every call. Replies that read module.responder
                // later therefore answer the latest call.
                responder = new BridgeResponder(((BusEvent) event).value, webView);
                onBridgeCalled(event.data);
            } catch (Exception e) {
                AppLogger.logException(e);
                // Anything thrown by onBridgeCalled answers the call as fail(-1, message).
                responder.send(BridgeResult.Companion.fail(-1, e.getMessage()).toJson());
            }
        }
    };

    public BridgeModule(Context context) {
        // The context must be a ComponentProvider whose component is a BridgeRegistry, or
        // construction throws ClassCastException.
        registry = (BridgeRegistry) ((ComponentProvider) context).getComponent();
        registry.registerBridgeModule(this);
    }

    public abstract String getModuleName();

    public abstract void init();

    public void reset() {
        this.webView = null;
        this.activity = null;
        this.responder = null;
    }

    public abstract void onBridgeCalled(Object request);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
