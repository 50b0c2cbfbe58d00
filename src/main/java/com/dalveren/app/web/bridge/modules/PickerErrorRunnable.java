package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeResponder;

/**
 * Replies a BridgeResult failure with the given code and message.
 */
public class PickerErrorRunnable implements Runnable {
    public final PickerModule module;
    public final int code;
    public final String message;

    public PickerErrorRunnable(PickerModule module, int code, String message) {
        this.module = module;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        BridgeResponder responder = module.responder;
        if (responder != null) {
            responder.send(BridgeResult.Companion.fail(code, message).toJson());
        }
    }
}
