/*
 * Answers the module's current call with status 0 and no token.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

public class SuccessRunnable implements Runnable {
    public final AccessTokenModule module;

    public SuccessRunnable(AccessTokenModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        // Read at run time, so a reset module sends nothing.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject result = new JsonObject();
            result.addProperty("status", 0);
            responder.sendError(result);
        }
    }
}
