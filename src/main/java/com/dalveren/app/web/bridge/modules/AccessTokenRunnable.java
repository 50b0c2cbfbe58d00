/*
 * Replies to the module's current call with status 1 and the access token.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

public class AccessTokenRunnable implements Runnable {
    public final AccessTokenModule module;
    public final String accessToken;

    public AccessTokenRunnable(AccessTokenModule module, String accessToken) {
        this.module = module;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        // module.responder is read when this runs, not when it is posted. A reset module sends
        // nothing, and a newer call's responder gets the reply.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject result = new JsonObject();
            result.addProperty("status", 1);
            result.addProperty("accessToken", this.accessToken);
            // sendError goes through the same checks and delivery as send.
            responder.sendError(result);
        }
    }
}
