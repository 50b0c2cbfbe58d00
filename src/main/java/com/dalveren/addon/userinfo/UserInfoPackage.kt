/*
 * Registers the user-info native module with React Native and no view managers.
 */
package com.dalveren.addon.userinfo

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule

class UserInfoPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new RNUserInfoModule is built on each call, so its provider lookup in the constructor
        // runs every time.
        return listOf(RNUserInfoModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
