package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.web.bridge.BridgeModule;

/**
 * A web bridge module that its screen's registry also fills in under {@code registerShareModule}.
 */
public abstract class ShareModule extends BridgeModule {

    public ShareModule(Context context) {
        super(context);
        registry.registerShareModule(this);
    }
}
