package com.dalveren.addon.screenshot

/**
 * Watches for screenshots on behalf of the screens that register: one listener per screen;
 * watching stops when the last one unregisters, and can be suspended and resumed while the app
 * is in the background.
 */
interface ScreenshotDetector {
    fun register(listener: ScreenshotListener): Boolean

    fun unregister(): Boolean

    fun suspend()

    fun reregister()
}
