/*
 * Exposes one web bridge module built from the given context and from the provider that config
 * holds.
 */
package com.dalveren.addon.zenbedex;

import android.content.Context;

import com.dalveren.addon.zenbedex.bridge.web.ZenbedexWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

/**
 * Supplies a single ZenbedexWebBridge built from the provider held in config.
 */
public final class ZenbedexBridgeProvider extends BridgeModuleProvider {

    public final ProviderHolder config;
    public final Context context;

    public ZenbedexBridgeProvider(ProviderHolder config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // The provider is read from config on every getModules call. singletonList returns an
        // immutable list, so callers cannot add modules to it.
        return java.util.Collections.singletonList(
                new ZenbedexWebBridge(context, config.getProvider())
        );
    }
}
