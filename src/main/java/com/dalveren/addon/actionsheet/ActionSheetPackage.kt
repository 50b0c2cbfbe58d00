/*
 * Registers the action sheet with React Native by handing the host's provider to one native
 * module, and it contributes no view managers.
 */
package com.dalveren.addon.actionsheet

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule

class ActionSheetPackage(private val hostProvider: ActionSheetDependencies) : ReactPackage {
	override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
		// Every module created for a React context gets this same provider instance.
		return listOf(RNActionSheetModule(reactContext, hostProvider.provider))
	}

	override fun createViewManagers(
		reactContext: ReactApplicationContext
	): List<ViewManager<*, *>> = emptyList()
}
