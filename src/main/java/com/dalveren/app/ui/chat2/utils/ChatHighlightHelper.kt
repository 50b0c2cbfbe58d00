package com.dalveren.app.ui.chat2.utils

/** The conversation and shop of the chat room now shown, as its highlights are tracked. */
object ChatHighlightHelper {
    @JvmStatic
    var convId: Long = 0L

    @JvmStatic
    var shopId: Int = 0
}
