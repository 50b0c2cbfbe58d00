/*
 * Registers the printing native module with React Native. It adds no views and passes the provider
 * held by the given PrinterBase into RNPrinterModule.
 */
package com.dalveren.addon.printer

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.printer.bridge.react.RNPrinterModule

class PrinterPackage(private val provider: PrinterBase) : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module, and every module shares the one provider.
        return listOf(RNPrinterModule(reactContext, provider.provider))
    }
}
