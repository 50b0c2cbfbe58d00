/*
 * Builds the Zenbedex native module for React Native and hands it the provider the holder carries
 * when each module is created.
 */
package com.dalveren.addon.zenbedex

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.zenbedex.bridge.react.RNZenbedexModule

/**
 * Registers RNZenbedexModule with React Native, backed by the provider the holder carries.
 */
class ZenbedexPackage(private val holder: ProviderHolder) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNZenbedexModule(reactContext, holder.provider))
    }

    /**
     * No custom views are offered, so only the native module is registered.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
