package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

/**
 * Replies with the encoded image under "result" to the call it answers; skipped when the module
 * has no responder.
 */
public class ResultRunnable implements Runnable {
    public final ImageEncoderModule module;
    public final BridgeResponder responder;
    public final String result;
    public final int code;

    public ResultRunnable(ImageEncoderModule imageEncoderModule, BridgeResponder responder, String result, int code) {
        this.module = imageEncoderModule;
        this.responder = responder;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        BridgeResponder responder = module.responder != null ? this.responder : null;
        if (responder != null) {
            JsonObject data = new JsonObject();
            data.addProperty("result", this.result);
            responder.send(data);
        }
    }
}
