/*
 * Registers media browsing with React Native as one native module and no views; the module
 * receives a factory, not a ready bridge, so bridges are built when it asks for them.
 */
package com.dalveren.addon.mediabrowser

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserBridge
import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule
import com.dalveren.react.sdk.activity.ActivityContext

class MediaBrowserPackage(private val config: MediaBrowserBase) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNMediaBrowserModule(
                reactContext,
                object : MediaBrowserBridge.Factory {
                    override fun create(activityContext: ActivityContext): MediaBrowserBridge {
                        return MediaBrowserBridge(config.provider)
                    }
                }
            )
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
