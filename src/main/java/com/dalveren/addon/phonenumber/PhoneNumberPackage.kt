/*
 * Registers the phone number native module with React Native. It adds no views and passes the
 * provider held by the given PhoneNumberBase into RNPhoneNumberModule.
 */
package com.dalveren.addon.phonenumber

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule

class PhoneNumberPackage(private val provider: PhoneNumberBase) : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module, and every module shares the same provider.
        return listOf(RNPhoneNumberModule(reactContext, provider.provider))
    }
}
