/*
 * Sends a JSON reply for one bridge call to its page, addressed by callback id.
 */
package com.dalveren.app.web.bridge;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageView;

public class BridgeResponder {
    public final String callbackId;
    public final WebPageView webView;

    public BridgeResponder(String callbackId, WebPageView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void send(JsonObject data) {
        // The reply is dropped without notice when the callback id is null or empty, the data is
        // null, or there is no page.
        if (!TextUtils.isEmpty(callbackId) && data != null && webView != null) {
            webView.sendCallback(this.callbackId, data);
        }
    }

    public void sendError(JsonObject data) {
        // Same sendCallback path and same checks as send.
        if (!TextUtils.isEmpty(callbackId) && data != null && webView != null) {
            webView.sendCallback(this.callbackId, data);
        }
    }
}
