/*
 * Routes calls from a web page to native modules and passes host events on to them. dispatch looks
 * up a handler by the message's handler name, turns the message data into that handler's request
 * class with WebRegister.GSON, and calls it. dispatchNewIntent and dispatchActivityResult forward
 * host events, and release detaches the app modules from the UI bus when the page goes. The
 * Builder collects handlers by name before construction, and the manager keeps the builder's own
 * collections rather than copies. LoggingBridge writes a JSON copy of messages and responses to
 * WebBridgeLogCollector.
 */
package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.util.logs.WebBridgeLogCollector;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.internal.WebBridgeHandler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeManager {

    /**
     * App modules walked by dispatchActivityResult and release. Builder.addModules puts nothing
     * here, so this holds only what was added to the builder's modules list directly.
     */
    public List<BridgeModule> modules;
    /**
     * SDK handlers keyed by module name. A message whose handler name has no entry makes dispatch
     * do nothing.
     */
    public Map<String, BaseBridgeModule> handlersByName;
    public final WebBridgeHandler logger;

    public WeakReference<WebView> webView = null;

    /** The page that answers to its calls are sent back to. */
    public WebPageView callbackSender;

    public BridgeManager(Builder builder) {
        modules = builder.modules;
        handlersByName = builder.handlers;
        logger = new LoggingBridge();
    }

    /**
     * The lookup, the parse and the call share one try. A parse failure or an exception from the
     * handler is logged, and the call gets no reply from here.
     */
    public void dispatch(BridgeMessage message) {
        try {
            BaseBridgeModule handler = handlersByName.get(message.getHandlerName());
            if (handler != null) {
                Object requestBodyObj;
                if (handler.getRequestClass() == Void.class) {
                    // A module that takes no request gets null, as the web SDK's own handler gives it.
                    requestBodyObj = null;
                } else if (message.getData() instanceof JsonElement) {
                    // JSON payloads are parsed straight into the handler's request class.
                    requestBodyObj = WebRegister.GSON.fromJson(message.getData(), handler.getRequestClass());
                } else {
                    if (message.getData() instanceof JsonObject) {
                        requestBodyObj = WebRegister.GSON.fromJson(message.getData(), handler.getRequestClass());
                    } else {
                        // Any other payload is parsed from an empty object
                        Class requestClass = handler.getRequestClass();
                        Object parsed = WebRegister.GSON.fromJson(new JsonObject(), (Type) requestClass);
                        // Primitives.wrap turns a primitive request class into its boxed type, for
                        // example int.class into Integer.class, so that cast accepts the boxed
                        // value Gson returns.
                        requestBodyObj = com.google.gson.internal.Primitives.wrap(requestClass).cast(parsed);
                    }
                }
                handler.onBridgeCalled(message.getCallbackId(), requestBodyObj);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (BridgeModule m : modules) {
        }
        // Each SDK handler gets the new intent.
        for (BaseBridgeModule handler : handlersByName.values()) {
            handler.onNewIntent(intent);
        }
    }

    /** Hands a result of a screen the page's screen opened to the page's modules. */
    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // App modules hear the result before the SDK handlers do.
        for (BridgeModule m : modules) {
            m.onActivityResult(activity, requestCode, resultCode, data);
        }
        for (BaseBridgeModule handler : handlersByName.values()) {
            handler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** The page goes: its app modules stop listening on the UI bus and let go of the page. */
    public void release() {
        for (BridgeModule m : modules) {
            // Removes the module's eventListener under its module name. reset then clears its
            // page, activity and responder, so later bus events and posted replies are ignored for
            // that module.
            EventBus.unregister(m.getModuleName(), m.eventListener, EventBus.BusType.UI_BUS);
            m.reset();
        }
    }

    /**
     * Wraps the SDK handler. Each override lets super act first and then logs a JSON copy. Any
     * Throwable thrown while logging is swallowed, so logging never changes how the bridge
     * behaves.
     */
    private static class LoggingBridge extends WebBridgeHandler {

        @Override
        public void onMessage(com.dalveren.web.sdk.bridge.internal.BridgeMessage message) {
            super.onMessage(message);
            try {
                WebBridgeLogCollector.log(WebRegister.GSON.toJson(message));
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onResponse(String callbackId, Object response) {
            super.onResponse(callbackId, response);
            try {
                JsonObject jo = new JsonObject();
                if (!TextUtils.isEmpty(callbackId)) {
                    // responseId is left out when callbackId is null or empty.
                    jo.addProperty("responseId", callbackId);
                }
                // A null response is logged as {}. A response that does not serialize to a JSON
                // object throws here, and that entry is not logged.
                JsonObject responseBody = response != null ? WebRegister.GSON.toJsonTree(response).getAsJsonObject() : new JsonObject();
                jo.add("responseData", responseBody);
                WebBridgeLogCollector.log(jo.toString());
            } catch (Throwable ignored) {
            }
        }
    }

    public static final class Builder {
        public List<BridgeModule> modules = new ArrayList<>();
        public HashMap<String, BaseBridgeModule> handlers = new HashMap<>();

        /**
         * Returns the builder so calls can be chained.
         */
        public Builder addModules(BridgeModuleProvider module) {
            for (BaseBridgeModule m : module.getModules()) {
                // A later module with the same name replaces the earlier one.
                handlers.put(m.getModuleName(), m);
            }
            return this;
        }
    }
}
