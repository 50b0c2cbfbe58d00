/*
 * Answers the module's current call with status -1 and no token.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

public class FailureStatusRunnable implements Runnable {
    public final FacebookModule2 module;

    public FailureStatusRunnable(FacebookModule2 module) {
        this.module = module;
    }

    @Override
    public void run() {
        // Checked at run time, so a reset module sends nothing.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject result = new JsonObject();
            result.addProperty("status", -1);
            responder.sendError(result);
        }
    }
}
