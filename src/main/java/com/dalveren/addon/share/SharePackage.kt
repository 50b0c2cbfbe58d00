/*
 * Registers the share feature with React Native. It builds a single RNShareModule around the
 * provider taken from the configured ShareModuleBase and contributes no view managers.
 */
package com.dalveren.addon.share

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.share.bridge.react.RNShareModule

class SharePackage(val config: ShareModuleBase) : ReactPackage {
    /**
     * Each call creates a fresh module, but all of them share the same provider instance held by
     * config.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNShareModule(reactContext, config.provider)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>?> {
        return emptyList()
    }
}
