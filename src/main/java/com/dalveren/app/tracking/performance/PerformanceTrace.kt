package com.dalveren.app.tracking.performance

import android.os.SystemClock
import com.google.firebase.perf.metrics.Trace
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Times one step of the app (a start task, a page render, a request) on the uptime clock. A trace
 * built by its Builder is running at once; one made with the constructor runs from start(). The
 * first finish() records the duration and logs it when the trace is enabled.
 */
class PerformanceTrace @JvmOverloads constructor(
    val name: String,
    val isAsync: Boolean = false,
    val enabled: Boolean = false,
    val tag: String? = null,
    val attributes: Map<String, String>? = null,
) {
    private var startTime = -1L

    /** The trace's attributes: those it was made with and those put since. */
    val traceAttributes: MutableMap<String, String> = HashMap<String, String>().apply { attributes?.let { putAll(it) } }

    /** The measured time in milliseconds, -1 until finished. */
    var duration = -1L
        private set

    val isComplete: Boolean
        get() = duration >= 0

    /** Set when the measured step is given up; an abandoned trace is not finished. */
    var isAbandoned = false

    /** The Firebase trace this one also reports to; the Performance stand-in makes none. */
    var firebaseTrace: Trace? = null

    fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    fun putAttribute(key: String, value: String) {
        traceAttributes[key] = value
    }

    fun finish() {
        if (isComplete || startTime < 0) {
            return
        }
        duration = SystemClock.uptimeMillis() - startTime
        if (enabled) {
            AppLogger.d("[%s] %s took %d ms %s", tag ?: "Performance", name, duration, traceAttributes)
        }
    }

    class Builder(val name: String) {
        @JvmField
        var enabled = false
        @JvmField
        var isAsync = false
        private var tag: String? = null

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun build(): PerformanceTrace = PerformanceTrace(name, isAsync, enabled, tag).also { it.start() }
    }

    companion object {
        @JvmStatic
        fun builder(name: String): Builder = Builder(name)
    }
}
