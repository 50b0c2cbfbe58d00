package com.dalveren.android.pluginchat.helper.strictmode

import com.dalveren.android.pluginchat.AppContext
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Times one interactor run (start, before, after) and, in debug builds, logs runs slower than
 * [SLOW_MS] and the errors they end with, under the run's tag.
 */
class StrictModeHelper {
    var tag: String = ""
    private var startTime = 0L
    private var beforeTime = 0L

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun before() {
        beforeTime = System.currentTimeMillis()
    }

    fun after() {
        val now = System.currentTimeMillis()
        if (AppContext.isDebug && now - beforeTime > SLOW_MS) {
            AppLogger.d("StrictMode: %s ran %d ms (queued %d ms)", tag, now - beforeTime, beforeTime - startTime)
        }
    }

    fun onError(t: Throwable) {
        if (AppContext.isDebug) {
            AppLogger.d(t)
        }
    }

    companion object {
        private const val SLOW_MS = 500L
    }
}
