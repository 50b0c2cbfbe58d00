package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

/**
 * Replies with the error code and message through send to the call it answers; skipped when the
 * module has no responder.
 */
public class ErrorRunnable implements Runnable {
    public final ImageEncoderModule module;
    public final BridgeResponder responder;
    public final int code;
    public final String message;

    public ErrorRunnable(ImageEncoderModule imageEncoderModule, BridgeResponder responder, int code, String message) {
        this.module = imageEncoderModule;
        this.responder = responder;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        BridgeResponder responder = module.responder != null ? this.responder : null;
        if (responder != null) {
            JsonObject data = new JsonObject();
            data.addProperty("result", "");
            data.addProperty("error", code);
            data.addProperty("errorMessage", this.message);
            responder.send(data);
        }
    }
}
