package com.dalveren.app.tracking.activity

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The trail of screens the user went through: each screen shown is written to the app log and the
 * last [MAX_TRACES] are kept, oldest first.
 */
class ActivityTraceLogger {
    private val traces = ArrayDeque<String>()

    @Synchronized
    fun log(info: String) {
        if (traces.size == MAX_TRACES) {
            traces.removeFirst()
        }
        traces.addLast(info)
        AppLogger.debug("[ActivityTrace] $info")
    }

    @Synchronized
    fun getTraces(): List<String> = traces.toList()

    companion object {
        const val MAX_TRACES = 20
    }
}
