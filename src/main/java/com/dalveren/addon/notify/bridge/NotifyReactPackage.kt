/*
 * Registers notify support with React Native as one native module built from the holder's
 * provider, with no view managers.
 */
package com.dalveren.addon.notify.bridge

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.notify.bridge.react.RNNotifyModule

class NotifyReactPackage(
    private val holder: NotifyModuleHolder
) : ReactPackage {

    /**
     * Each call builds a fresh RNNotifyModule, but every module gets the same provider instance
     * from the holder.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
        = listOf(
            RNNotifyModule(reactContext, holder.provider)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>>
        = emptyList()
}
