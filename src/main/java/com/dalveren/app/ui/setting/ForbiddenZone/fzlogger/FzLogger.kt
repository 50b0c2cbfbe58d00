package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.ixtefen.android.appkit.logging.AppLogger

/** The subjects the forbidden zone's debug log sorts its lines under. */
enum class FzLogTag {
    PERMISSION
}

/** Writes message to the forbidden zone's debug log, under tag. */
fun fzLogger(message: String, tag: FzLogTag) {
    AppLogger.debug("[FZ %s] %s", tag.name, message)
}
