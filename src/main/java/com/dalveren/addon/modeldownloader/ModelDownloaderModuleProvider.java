/*
 * Builds the model downloader's web modules: eight bridges, each constructed with the context and
 * the service read from the dependencies. The list order follows the array, query first and cancel
 * last. A fresh set of bridge objects is created on every getModules call, and the dependencies
 * field is dereferenced once per bridge.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.bridge.web.ModelCancelWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelDownloadWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelInfoWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelPrefetchWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelQueryWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelRemoveWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelStatusWebBridge;
import com.dalveren.addon.modeldownloader.bridge.web.ModelUpdateWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import java.util.Arrays;

public final class ModelDownloaderModuleProvider extends BridgeModuleProvider {
    public final ModelDownloaderDependencies dependencies;

    public final Context context;

    public ModelDownloaderModuleProvider(ModelDownloaderDependencies dependencies, Context context) {
        super();
        this.dependencies = dependencies;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // The context is read once into a local and passed unchanged to all eight constructors. A
        // null context is passed through here, unlike LocationModuleProvider, which returns an
        // empty list in that case.
        Context context = this.context;
        // Adding or removing a bridge only needs a change to this array; the list size follows it.
        BaseBridgeModule[] modules = new BaseBridgeModule[]{
                new ModelQueryWebBridge(context, this.dependencies.service),
                new ModelDownloadWebBridge(context, this.dependencies.service),
                new ModelRemoveWebBridge(context, this.dependencies.service),
                new ModelStatusWebBridge(context, this.dependencies.service),
                new ModelInfoWebBridge(context, this.dependencies.service),
                new ModelUpdateWebBridge(context, this.dependencies.service),
                new ModelPrefetchWebBridge(context, this.dependencies.service),
                new ModelCancelWebBridge(context, this.dependencies.service)};
        // The raw cast fits the fixed-size Arrays.asList view to the declared generic type. The
        // returned list cannot grow or shrink.
        return (List) Arrays.asList(modules);
    }
}
