/*
 * A Kotlin two-argument callback that reports a failed dynamic feature module install to the web
 * page. It looks up the host's bridge manager and sends a fixed error response to the callback id
 * of the original bridge message. The activity and integer arguments are ignored.
 */
package com.dalveren.app.web;

import android.app.Activity;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeatureInstallErrorHandler implements Function2<Activity, Integer, Unit> {
    public final WebBridgeHost host;
    public final BridgeMessage message;

    public FeatureInstallErrorHandler(WebBridgeHost host, BridgeMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public Unit invoke(Activity activity, Integer num) {
        BridgeManager bridgeManager = this.host.bridgeManager;
        // Reports the failed module install back to the web page's callback
        try {
            JsonObject response = new JsonObject();
            // The code is always -99, whatever integer the caller passes.
            response.addProperty("error", -99);
            response.addProperty("errorMessage", "Failed to download/install dynamic feature module");
            // Sending to the original message's callback id ties this error to the web request
            // that triggered the install.
            bridgeManager.callbackSender.sendCallback(this.message.getCallbackId(), response);
        } catch (Exception e) {
            // A failure while sending is logged and not rethrown, so the caller carries on.
            AppLogger.logException(e);
        }
        return null;
    }
}
