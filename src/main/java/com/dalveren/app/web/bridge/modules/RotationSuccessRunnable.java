/*
 * Answers the module's current call with BridgeResult success wrapping an object with rotation and
 * image.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeResponder;

public class RotationSuccessRunnable implements Runnable {
    public final RotationModule module;
    public final String image;
    public final int rotation;

    public RotationSuccessRunnable(RotationModule module, String image, int rotation) {
        this.module = module;
        this.image = image;
        this.rotation = rotation;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Read at run time, so a reset module sends nothing.
        BridgeResponder responder = module.responder;
        if (responder != null) {
            JsonObject data = new JsonObject();
            // When posted from rotateImage, rotation is 0 and image is the processed path.
            data.addProperty("rotation", this.rotation);
            data.addProperty("image", this.image);
            responder.send(BridgeResult.Companion.success(data).toJson());
        }
    }
}
