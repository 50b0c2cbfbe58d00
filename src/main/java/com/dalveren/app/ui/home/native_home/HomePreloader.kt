package com.dalveren.app.ui.home.native_home

import android.os.SystemClock
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs

/**
 * Reads the native home page's cached layout (the last layout the home API gave) at launch, while
 * the page's data is requested, so the first response can fall back on it at once; the time it
 * took goes to the launch report.
 */
class HomePreloader {

    /** The cached layout's text, or null when there is none or the native home page is off. */
    @Volatile
    var cachedLayout: String? = null

    fun preload() {
        if (!NativeHomeConfigs.instance.isEnabled()) return
        val launch = ApmInitializer.getLaunch().launchModuleApi
        launch?.reportNativeHomeCacheLoadStartTimeMs(SystemClock.uptimeMillis())
        cachedLayout = KeyedCallable<String>(LAYOUT_CACHE).call() as String?
        launch?.reportNativeHomeCacheLoadEndTimeMs(SystemClock.uptimeMillis())
    }

    companion object {
        /** The file HomeResponseConsumer keeps the layout in. */
        const val LAYOUT_CACHE = "_____leego.layout.cache"
    }
}
