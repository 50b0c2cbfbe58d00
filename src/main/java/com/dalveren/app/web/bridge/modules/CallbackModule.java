package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.web.bridge.BridgeModule;

/**
 * A web bridge module that its screen's registry also fills in under {@code registerCallbackModule}.
 */
public abstract class CallbackModule extends BridgeModule {

    public CallbackModule(Context context) {
        super(context);
        registry.registerCallbackModule(this);
    }
}
