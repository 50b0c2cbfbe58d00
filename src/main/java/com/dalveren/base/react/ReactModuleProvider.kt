package com.dalveren.base.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** A plug-in that adds native modules to the app's own React package (collected by BaseFeatureManager). */
interface ReactModuleProvider {
    fun createNativeModules(reactAppContext: ReactApplicationContext): List<NativeModule>
}
