/*
 * Plugin entry that hands eight bridge modules from the media bridge library to the web bridge,
 * each built with the hosting activity. Its one method wraps them in a single anonymous
 * BridgeModuleProvider and returns that as a one-item list.
 */
package com.dalveren.pluginmediabridge

import android.app.Activity
import com.dalveren.base.PluginBase
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.sz.library.mediabridge.bridge.MediaCancelUploadBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaCompressBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaDeleteBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaPreviewBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaSelectBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaStartProgressListenBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaStartUploadBridge
import com.dalveren.sz.library.mediabridge.bridge.MediaStopProgressListenBridge
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class MediaBridgeFeatureProvider : PluginBase(), WebBridgeProvider {
    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        return object : BridgeModuleProvider() {
            /**
             * getModules builds new module instances in a new list on each call instead of caching
             * them, so every list is tied to the activity captured from provideWebBridgePackages.
             */
            override fun getModules(): MutableList<BaseBridgeModule<*, *>> = mutableListOf(
                MediaSelectBridge(activity),
                MediaPreviewBridge(activity),
                MediaStartUploadBridge(activity),
                MediaCancelUploadBridge(activity),
                MediaCompressBridge(activity),
                MediaDeleteBridge(activity),
                MediaStartProgressListenBridge(activity),
                MediaStopProgressListenBridge(activity)
            )

        }.run { listOf(this) }
    }
}
