/*
 * Registers the contact bridge with React Native by creating a ContactManagerModule and a
 * FriendsToggleModule for each ReactApplicationContext.
 */
package com.dalveren.friends.bridge.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ContactManagerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(ContactManagerModule(reactContext), FriendsToggleModule(reactContext))
    }

    /**
     * The package adds no views, so it returns an empty list.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return arrayListOf()
    }
}
