/*
 * Registers shake detection with React Native by supplying one native module built from the
 * config's factory, and no view managers.
 */
package com.dalveren.addon.shake

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.shake.bridge.rn.RNShakeDetectionModule

class ShakeReactPackage(private val config: ShakeDetectorConfig): ReactPackage{
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // The factory is passed on here, not invoked; the module asks it for a detector once it
        // has an activity.
        return listOf(RNShakeDetectionModule(reactContext,config.factory))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
