/*
 * Holds five named performance traces, each created lazily on first access through a TraceFactory
 * whose index picks the trace name and flags. After creation, each property returns the same
 * instance. Only viewRenderTrace passes true as the third constructor argument.
 */
package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

object PerfTraces {

    val viewRenderTrace by lazy(TraceFactory.viewRenderFactory)

    val renderStartDelayTrace by lazy(TraceFactory.renderStartDelayFactory)

    val dataFetchDelayTrace by lazy(TraceFactory.dataFetchFactory)

    val engineInitTrace by lazy(TraceFactory.engineInitFactory)

    val cacheLoadTrace by lazy(TraceFactory.cacheLoadFactory)

    /**
     * Implements Function0 so that lazy() can take an instance directly. The five companion
     * instances cover indexes 0 to 4, and each invoke builds a new trace.
     */
    private class TraceFactory(private val index: Int) : Function0<PerformanceTrace> {
        companion object {
            val viewRenderFactory = TraceFactory(4)

            val renderStartDelayFactory = TraceFactory(3)

            val dataFetchFactory = TraceFactory(2)

            val engineInitFactory = TraceFactory(1)

            val cacheLoadFactory = TraceFactory(0)
        }
        override fun invoke(): PerformanceTrace {
            return when(index) {
                4 -> PerformanceTrace("native_home_view_render", false, true, "NativeHome")
                3 -> PerformanceTrace("native_home_render_start_delay", false, false, "NativeHome")
                2 -> PerformanceTrace("native_home_data_fetch_delay", false, false, "NativeHome")
                1 -> PerformanceTrace("native_home_engine_init_duration", false, false, "NativeHome")
                0 -> PerformanceTrace("native_home_cache_load_duration", false, false, "NativeHome")
                else -> throw NullPointerException()
            }
        }
    }
}
