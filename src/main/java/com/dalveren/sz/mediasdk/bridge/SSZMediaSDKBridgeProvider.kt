/*
 * Plugs the media SDK into the host app: it gives the host a React Native package and a web bridge
 * package for each activity, and after launch it registers the media disk-cleanup callbacks. The
 * foreground, background and warm-up hooks are empty, so the post-launch task holds all of the
 * lifecycle work.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactPackage
import com.dalveren.base.PluginBase
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSdkPackage
import com.dalveren.sz.mediasdk.diskusage.SSZExternalDiskUsageCallback
import com.dalveren.sz.mediasdk.diskusage.SSZMediaDiskUsageCallback
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class SSZMediaSDKBridgeProvider : PluginBase(), WebBridgeProvider, ReactPackageProvider,
    AppLifecycleListener {
    private val TAG = "MediaSDKBridge"
    override fun init(app: Application) {
        super.init(app)
        FeatureToggle2.logInfo(TAG, "invoke init")
        super.init(app, context)
    }

    override fun provideReactPackages(): List<ReactPackage> {
        return listOf(SSZMediaSdkPackage())
    }

    /**
     * A new WebBridgePackage is built for each activity passed in, so every module it lists is
     * tied to that activity.
     */
    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> =
        listOf(WebBridgePackage(activity))

    override fun onAppInForeground() {
    }

    override fun onAppInBackground() {
    }

    override fun onWarmUpHeavyObjects() {
        // do nothing
    }

    override fun onPostLaunchTask() {
        val cleanUpRegistry =
            ServiceRouter.findService(DiskCleanUpRegistry::class.java)
        FeatureToggle2.logDebug(TAG, "DiskCleanUpCallbackProvider: $cleanUpRegistry")
        // If the router returns no registry, the ?. call skips registration and neither callback
        // is added; the log line above then prints null.
        cleanUpRegistry?.addEarlyCallbacks(
            listOf<DiskUsageManager.DiskCleanUpCallback>(
                SSZMediaDiskUsageCallback(),
                SSZExternalDiskUsageCallback(app)
            )
        )
    }
}
