package com.dalveren.app.util

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Reports a non-fatal error with a message that says where it happened.
 */
object ErrorReporter {
    fun logError(throwable: Throwable, message: String) = report(throwable, message)

    /** A null message logs the error alone. */
    fun report(throwable: Throwable, message: String?) {
        message?.let { AppLogger.e("%s", it) }
        AppLogger.logException(throwable)
    }
}
