/*
 * Replies to the module's current call with the status and access token given at construction.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

public class AccessTokenStatusRunnable implements Runnable {
    public final FacebookModule2 module;
    public final int status;
    public final String accessToken;

    public AccessTokenStatusRunnable(FacebookModule2 module, int status, String accessToken) {
        this.module = module;
        this.status = status;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        // Read at run time. It is null after reset, and the reply is then skipped.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject result = new JsonObject();
            result.addProperty("status", this.status);
            result.addProperty("accessToken", this.accessToken);
            // Delivered the same way as send. The status is whatever the creator passed in.
            responder.sendError(result);
        }
    }
}
