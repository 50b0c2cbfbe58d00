package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.web.bridge.BridgeResponder;

/**
 * Replies with the encoded image under "result"; skipped when the module has no responder.
 */
public class ResultRunnable implements Runnable {
    public final ImageEncoderModule module;
    public final String result;
    public final int code;

    public ResultRunnable(ImageEncoderModule imageEncoderModule, String result, int code) {
        this.module = imageEncoderModule;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject data = new JsonObject();
            data.addProperty("result", this.result);
            responder.sendError(data);
        }
    }
}
