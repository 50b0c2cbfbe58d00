/*
 * Exposes a single web module, a MediaBrowserWebBridge built from the stored context and the
 * provider read from the MediaBrowserBase dependencies.
 */
package com.dalveren.addon.mediabrowser;

import android.content.Context;

import com.dalveren.addon.mediabrowser.bridge.web.MediaBrowserWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import java.util.Arrays;

public final class MediaBrowserModuleProvider extends BridgeModuleProvider {

    public final MediaBrowserBase dependencies;

    public final Context context;

    public MediaBrowserModuleProvider(MediaBrowserBase dependencies, Context context) {
        this.dependencies = dependencies;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        BaseBridgeModule[] modules = new BaseBridgeModule[]{new MediaBrowserWebBridge(this.context, this.dependencies.getProvider())};
        // Arrays.asList over a one-element array gives a fixed-size list. The raw cast fits it to
        // the declared generic type.
        return (List) Arrays.asList(modules);
    }
}
