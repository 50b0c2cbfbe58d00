package com.dalveren.addon.screenshot

/** Told when the user takes a screenshot of the screen it was registered for. */
interface ScreenshotListener {
    fun onScreenshotEvent(event: ScreenshotEvent)
}
