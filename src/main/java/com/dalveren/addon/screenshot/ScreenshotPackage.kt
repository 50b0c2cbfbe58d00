/*
 * Registers screenshot support with React Native, exposing one native module built from the
 * holder's detector and no view managers.
 */
package com.dalveren.addon.screenshot

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule

class ScreenshotPackage(private val holder: ScreenshotProviderHolder) : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // Each call builds a new RNScreenshotModule, but all of them share the same holder.provider
    // instance.
    return listOf(
      RNScreenshotModule(reactContext, holder.provider)
    )
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
    return emptyList()
  }
}
