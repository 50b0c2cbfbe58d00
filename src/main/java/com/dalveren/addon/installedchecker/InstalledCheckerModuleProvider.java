/*
 * Supplies a single web bridge module, an InstalledCheckerWebBridge built from the stored context
 * and the service held by the dependencies object.
 */
package com.dalveren.addon.installedchecker;

import android.content.Context;

import com.dalveren.addon.installedchecker.bridge.web.InstalledCheckerWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class InstalledCheckerModuleProvider extends BridgeModuleProvider {

    public final InstalledCheckerDependencies dependencies;

    public final Context context;

    public InstalledCheckerModuleProvider(InstalledCheckerDependencies dependencies, Context context) {
        this.dependencies = dependencies;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // A new bridge is built on each call, so repeated calls give distinct instances. A null
        // dependencies object fails here with a NullPointerException, not in the constructor.
        return java.util.Collections.singletonList(new InstalledCheckerWebBridge(this.context, this.dependencies.service));
    }
}
