/*
 * Groups the media SDK's web bridge modules for one activity, constructing each with the activity
 * given to this package. Because getModules is a listOf expression, every call builds fresh module
 * instances.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.internal.AddObserverBridge
import com.dalveren.sz.mediasdk.bridge.internal.CreateJobBridge
import com.dalveren.sz.mediasdk.bridge.internal.OpenMediaBridge
import com.dalveren.sz.mediasdk.bridge.internal.RemoveObserverBridge
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class WebBridgePackage(private val activity: Activity) : BridgeModuleProvider() {
    override fun getModules(): List<BaseBridgeModule<*, *>> =
        listOf(
            OpenMediaBridge(activity),
            CreateJobBridge(activity),
            AddObserverBridge(activity),
            RemoveObserverBridge(activity)
        )
}
