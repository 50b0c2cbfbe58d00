/*
 * Runs the FPS monitor as a task. run() creates the collector, and frame callbacks count frames
 * into it. Activity lifecycle events close one page segment, report its averaged fps and begin the
 * next one. Until run() has been called the collector is null, so start, frame and page events
 * leave it untouched. Lag checks are posted on the collector's lag handler when the task starts
 * and removed when it stops.
 */
package com.dalveren.luban.module.fps.business

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs.UiMonitor
import com.dalveren.luban.common.frames.FrameListener
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.looper.LooperMonitor
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.fps.data.FpsInfo
import com.dalveren.luban.module.fps.data.FpsPbInfo
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter

class FpsTask(
    property: TaskProperty,
    private var running: Boolean = false,
    private val valid: Boolean = true
) : TaskBase(property),
    AppLifeCycleListener,
    FrameListener,
    LooperMonitor.LagListener {

    companion object {
        private const val TAG = "FPS_Task"
    }

    private var collector: FpsCollector? = null

    override fun start() {
        running = true
        scheduleLagCheck()
    }

    override fun stop() {
        running = false
        cancelLagCheck()
    }

    override fun isValid(): Boolean {
        return valid
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the activity of the current page moves the state back to in page; pausing any
        // activity marks a transition.
        if (PageTracker.pageOf(activity) == PageTracker.currentPage) {
            switchPageState(0)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (PageTracker.pageOf(activity) == PageTracker.currentPage) {
            switchPageState(0)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        switchPageState(1)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "FpsTask run $property")
        // The sample rate and enabled flag are kept in FpsState and passed along with each report.
        FpsState.count = (property.config as UiMonitor).sampleRate
        FpsState.enabled = property.enabled
        collector = FpsCollector(property.config as UiMonitor)
    }

    override fun doFrame(frameTimeNanos: Long) {
        collector?.apply {
            // Each frame raises the count and moves the end timestamp; the start timestamp is set
            // only once per window.
            ++frameCount
            lastFrameNanos = frameTimeNanos
            if (firstFrameNanos == null) {
                firstFrameNanos = frameTimeNanos
            }
        }
    }

    override fun scheduleLagCheck() {
        // Clearing first keeps at most one lag check queued, due uiLagThreshold after this call.
        collector?.lagHandler?.removeCallbacksAndMessages(null)
        collector?.apply {
            lagHandler.postDelayed(lagRunnable, uiConfig.uiLagThreshold)
        }
    }

    override fun cancelLagCheck() {
        collector?.lagHandler?.removeCallbacksAndMessages(null)
    }

    // state: 0 = in page, 1 = transiting
    private fun switchPageState(state: Int) {
        // The report describes the segment that is ending, so it reads the old pageState before
        // that is overwritten below. Example: fpsTotal 180 over sampleCount 3 reports 60.0.
        collector?.let { data ->
            if (data.sampleCount > 0) {
                FpsInfo().apply {
                    fpsResult = data.fpsTotal.toDouble() / data.sampleCount
                    minFps = data.minFps.toDouble()
                    maxFps = data.maxFps.toDouble()
                    lagCount = data.lagCountAtomic.get().toDouble()
                    this.state = when (data.pageState) {
                        0 -> "in page"
                        1 -> "transiting"
                        else -> ""
                    }
                    fromOrCurrentPage = PageTracker.fromOrCurrentPage
                    toPage = PageTracker.toPage
                    uiStack = PageTracker.uiStack().joinToString(",")
                }.also { result ->
                    PbReporter.report(
                        FpsPbInfo(result),
                        FpsState.enabled,
                        FpsState.count
                    )
                }
            } else {
                Logger2.logWarning("FPS_Collector", "count == 0 inside calculateAndSendTransitingReport")
            }
        }

        if (state == 0) {
            collector?.pageState = 0
        } else {
            collector?.pageState = 1
        }

        // Resets the aggregates so the next segment's min, max, total and lag count start fresh.
        collector?.apply {
            minFps = Int.MAX_VALUE
            maxFps = Int.MIN_VALUE
            lagCountAtomic.set(0)
            fpsTotal = 0L
            sampleCount = 0L
        }
        // Reschedules the fps task from scratch, then calculateFps folds the frames counted so far
        // into the new segment as its first sample.
        collector?.fpsHandler?.removeCallbacksAndMessages(null)
        collector?.apply { fpsHandler.postDelayed(fpsRunnable, uiConfig.fpsCollectInternal) }
        collector?.calculateFps()
    }
}
