/*
 * Plugs the media SDK into React Native by handing the React application context to a single
 * SSZMediaSDKRNModule, and contributes no view managers.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * This ReactPackage will register [SSZMediaSDKRNModule] as ReactNative module.
 */
class SSZMediaSdkPackage : ReactPackage {
    override fun createNativeModules(reactAppContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            SSZMediaSDKRNModule(reactAppContext)
        )
    }

    /**
     * Returns an empty list, so this package adds no native UI components.
     */
    override fun createViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
