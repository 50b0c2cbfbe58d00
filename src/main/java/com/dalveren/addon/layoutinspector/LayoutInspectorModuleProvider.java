/*
 * Supplies a single web bridge module, a LayoutInspectorWebBridge built from the stored context
 * and the service held by the dependencies object.
 */
package com.dalveren.addon.layoutinspector;

import android.content.Context;

import com.dalveren.addon.layoutinspector.bridge.web.LayoutInspectorWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class LayoutInspectorModuleProvider extends BridgeModuleProvider {

    public final LayoutInspectorDependencies dependencies;

    public final Context context;

    public LayoutInspectorModuleProvider(LayoutInspectorDependencies dependencies, Context context) {
        this.dependencies = dependencies;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // A fresh bridge is made per call. The dependencies field is dereferenced only here, so a
        // null value surfaces at this point.
        return java.util.Collections.singletonList(new LayoutInspectorWebBridge(this.context, this.dependencies.service));
    }
}
