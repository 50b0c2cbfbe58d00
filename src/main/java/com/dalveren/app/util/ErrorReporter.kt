package com.dalveren.app.util

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Reports a non-fatal error with a message that says where it happened.
 */
object ErrorReporter {
    fun logError(throwable: Throwable, message: String) = report(throwable, message)

    fun report(throwable: Throwable, message: String) {
        AppLogger.e("%s", message)
        AppLogger.logException(throwable)
    }
}
