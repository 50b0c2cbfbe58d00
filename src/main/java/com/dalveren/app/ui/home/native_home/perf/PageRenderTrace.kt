/*
 * Keeps one shared async trace for the page render, which finishRender ends. Before finishing, it
 * records as a metric the time elapsed since the launch start time. Calls on an abandoned or
 * already complete trace do nothing.
 */
package com.dalveren.app.ui.home.native_home.perf

import android.os.SystemClock
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider

object PageRenderTrace {

    val pageRenderTrace: PerformanceTrace = PerformanceTrace.Builder("native_home_page_render").apply {
        setTag("NativeHome")
        isAsync = true
    }.build()

    fun finishRender() {
        if (pageRenderTrace.isAbandoned) {
            return
        }
        if (pageRenderTrace.isComplete) {
            return
        }
        ApmInitializer.getLaunch()
        val appLaunchUptime = LaunchTimeProvider.startTimeMillis
        // The metric is skipped when the launch start time is not positive. The duration is
        // clamped at 0; for example, a start of 1000 and an uptime of 3500 record 2500.
        if (appLaunchUptime > 0L) {
            val duration = Math.max(0L, SystemClock.uptimeMillis() - appLaunchUptime)
            pageRenderTrace.firebaseTrace?.putMetric("native_home_appl_oncreate_diff", duration)
        }
        pageRenderTrace.finish()
    }
}
