/*
 * Registers one native module and one view manager with React Native. Both get the
 * MarketplaceComponent through their own lazy wrapper, so the injected provider's get() runs only
 * when that value is first read. getModule answers only the name listed in the module info map and
 * returns null for every other name.
 */
package com.dalveren.marketplacecomponents.react

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import java.util.Collections
import javax.inject.Provider

class FeatureComponentPackage(val fcContextProvider: Provider<MarketplaceComponent>) : TurboReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // This string must match the key and name in getReactModuleInfoProvider, or React Native
        // will never ask for this module.
        return if (name == "FeatureComponentBridge") {
            FeatureComponentModule(
                reactContext,
                lazy { fcContextProvider.get() }
            )
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
            return ReactModuleInfoProvider {
            // Every flag is false, so the module is a plain bridge module that is created on
            // demand, not eagerly.
            return@ReactModuleInfoProvider mapOf(
                "FeatureComponentBridge" to ReactModuleInfo(
                    "FeatureComponentBridge",
                    FeatureComponentModule::class.java.name,
                    false,  // canOverrideExistingModule
                    false,  // needsEagerInit
                    false,  // hasConstants
                    false,  // isCxxModule
                    false   // isTurboModule
                )
            )
        }
    }

    /**
     * The spec wraps a factory lambda, so the view manager is built only when React Native
     * evaluates the spec.
     */
    override fun getViewManagers(context: ReactApplicationContext?): List<ModuleSpec> = Collections.singletonList(
        ModuleSpec.viewManagerSpec { VVFeatureComponentViewManager(lazy { fcContextProvider.get() }) }
    )
}
