package com.dalveren.base.web

import android.app.Activity
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/** A plug-in that adds web bridge modules, bound to the given activity, to each web page's bridge. */
interface WebBridgeProvider {
    fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider>
}
