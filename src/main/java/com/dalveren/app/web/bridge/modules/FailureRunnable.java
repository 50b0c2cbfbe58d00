/*
 * Answers the FileModule's current call with BridgeResult fail(1, message) as JSON.
 */
package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeResponder;

public class FailureRunnable implements Runnable {
    public final FileModule module;
    public final String message;

    public FailureRunnable(FileModule module, String message) {
        this.module = module;
        this.message = message;
    }

    @Override
    public void run() {
        // Read at run time. No responder, for example after reset, means no reply.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            responder.sendError(BridgeResult.Companion.fail(1, message).toJson());
        }
    }
}
