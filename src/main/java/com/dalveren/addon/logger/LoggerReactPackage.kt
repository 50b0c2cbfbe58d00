/*
 * Registers logging with React Native as a single native module and no views, taking the context
 * and service from its LoggerBase configuration.
 */
package com.dalveren.addon.logger

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.logger.bridge.react.RNLoggerModule

class LoggerReactPackage(private val loggerConfig: LoggerBase) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A fresh module is built on each call, but every one logs through the same configured
        // service and context.
        return listOf(
            RNLoggerModule(reactContext, loggerConfig.baseContext, loggerConfig.provider)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
