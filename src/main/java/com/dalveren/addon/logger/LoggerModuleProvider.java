/*
 * Exposes a single web module, a WebLoggerBridge built from the stored context plus the base
 * context and provider taken from LoggerBase.
 */
package com.dalveren.addon.logger;

import android.content.Context;

import com.dalveren.addon.logger.bridge.web.WebLoggerBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class LoggerModuleProvider extends BridgeModuleProvider {

    public final LoggerBase dependencies;

    public final Context context;

    public LoggerModuleProvider(LoggerBase dependencies, Context context) {
        this.dependencies = dependencies;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        LoggerBase dependencies = this.dependencies;
        // Both getters are called afresh on every getModules call, so each bridge sees whatever
        // LoggerBase returns at that moment.
        return java.util.Collections.singletonList(new WebLoggerBridge(this.context, dependencies.getBaseContext(), dependencies.getProvider()));
    }
}
