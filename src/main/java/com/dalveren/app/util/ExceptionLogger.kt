package com.dalveren.app.util

import com.dalveren.app.application.CrashReporter

/**
 * Logs an exception the app caught and handled, with where it happened when known.
 */
class ExceptionLogger private constructor() {

    fun log(error: Throwable, message: String?) {
        CrashReporter.INSTANCE.log(error, message)
    }

    companion object {
        @JvmField
        val instance = ExceptionLogger()
    }
}
