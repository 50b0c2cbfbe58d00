/*
 * Registers permission support with React Native as one RNPermissionModule and no view managers.
 */
package com.dalveren.addon.permissions

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.permissions.bridge.react.RNPermissionModule

class PermissionReactPackage(
    private val holder: PermissionProviderHolder
) : ReactPackage {

    /**
     * The module is given the holder's factory, not a provider built from it.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
        = listOf(
            RNPermissionModule(reactContext, holder.providerFactory)
        )

    /**
     * An empty list, so this package adds no native views.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>>
        = emptyList()
}
