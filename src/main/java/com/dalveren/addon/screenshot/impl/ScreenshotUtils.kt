package com.dalveren.addon.screenshot.impl

import android.provider.MediaStore

/** What tells a new media store image apart as a screenshot: the columns read and the name prefixes. */
object ScreenshotUtils {
    val PROJECTION = arrayOf(
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.DATA
    )

    val screenshotNames = listOf(
        "screenshot",
        "screen_shot",
        "screen-shot",
        "screen shot",
        "screencapture",
        "screen_capture",
        "screen-capture",
        "screen capture",
        "screencap",
        "screen_cap",
        "screen-cap",
        "screen cap"
    )
}
