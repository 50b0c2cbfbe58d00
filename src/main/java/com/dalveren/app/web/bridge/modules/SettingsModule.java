package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.web.bridge.BridgeModule;

/**
 * A web bridge module that its screen's registry also fills in under {@code registerSettingsModule}.
 */
public abstract class SettingsModule extends BridgeModule {

    public SettingsModule(Context context) {
        super(context);
        registry.registerSettingsModule(this);
    }
}
