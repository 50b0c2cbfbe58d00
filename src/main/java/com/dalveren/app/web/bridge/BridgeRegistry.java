package com.dalveren.app.web.bridge;

import com.dalveren.app.web.bridge.modules.CallbackModule;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.SettingsModule;
import com.dalveren.app.web.bridge.modules.ShareModule;

/**
 * Receives modules from their constructors; every BridgeModule calls registerBridgeModule, and
 * NavigateModule2 also calls registerNavigateModule.
 */
public interface BridgeRegistry {
    void registerBridgeModule(BridgeModule module);

    void registerCallbackModule(CallbackModule module);

    void registerNavigateModule(NavigateModule2 module);

    void registerShareModule(ShareModule module);

    void registerSettingsModule(SettingsModule module);

    /** The bridge of a page of the screen: its modules hear the screen's activity results. */
    void registerBridgeManager(BridgeManager manager);
}
