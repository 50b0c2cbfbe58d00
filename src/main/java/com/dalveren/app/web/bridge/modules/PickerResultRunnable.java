package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeResponder;

/**
 * Replies a BridgeResult success that wraps the picked image's path.
 */
public class PickerResultRunnable implements Runnable {
    public final PickerModule module;
    public final String selection;

    public PickerResultRunnable(PickerModule module, String selection) {
        this.module = module;
        this.selection = selection;
    }

    @Override
    public void run() {
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject data = new JsonObject();
            data.addProperty("image", selection);
            responder.send(BridgeResult.Companion.success(data).toJson());
        }
    }
}
