/*
 * Answers the RotationModule's current call with BridgeResult fail for the given code and message.
 */
package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeResponder;

public class RotationFailureRunnable implements Runnable {
    public final RotationModule module;
    public final int code;
    public final String message;

    public RotationFailureRunnable(RotationModule module, int code, String message) {
        this.module = module;
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Read at run time, so the failure is dropped after reset. rotateImage uses code 2 for a
        // cancel and -1 for an exception.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            responder.send(
                    BridgeResult.Companion.fail(code,
                            this.message).toJson());
        }
    }
}
