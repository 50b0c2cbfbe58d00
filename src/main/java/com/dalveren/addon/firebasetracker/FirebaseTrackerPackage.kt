package com.dalveren.addon.firebasetracker

import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule
import com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the Firebase tracker's module over the add-on's handler. */
class FirebaseTrackerPackage(private val config: FirebaseTrackerImpl) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNFirebaseTrackerModule(reactContext, config.handler))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>?> {
        return emptyList()
    }
}
