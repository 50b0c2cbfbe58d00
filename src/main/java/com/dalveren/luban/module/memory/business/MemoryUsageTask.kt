/*
 * Samples process memory on a resettable timer and reports the peak for each interval through
 * PbReporter. run starts recording and the timer only when the task began in the foreground. Each
 * timer tick updates the peak PSS in the shared reportMemoryInfo, and doReport sends a snapshot,
 * resets it and restarts the timer. Activity stops, a return to foreground, timer completion and
 * trim-memory callbacks each trigger a report with its own type code. Entering background
 * schedules the timer to stop after a delay, which a return to foreground cancels.
 */
package com.dalveren.luban.module.memory.business

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.component.AppComponentListener
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.feeds.mediapick.recordEndMemory
import com.dalveren.feeds.mediapick.recordStartMemory
import com.dalveren.luban.module.memory.data.MemoryInfo
import com.dalveren.luban.module.memory.data.MemoryPbInfo
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.timer.CountDownListener
import com.dalveren.luban.threads.timer.ResettableTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MemoryUsageTask(property: TaskProperty) : TaskBase(property), AppLifeCycleListener,
    ForegroundListener, AppComponentListener, CountDownListener {

    companion object {
        const val TAG = "MEMORY_MemoryUsageTask"
        private const val MEMORY_EXT = "MEMORY_MemoryUsageExt"
    }

    /**
     * Copies sampleRate and reportFlag into MemoryState, which both PbReporter.report calls in
     * this class read; constructing another task overwrites them.
     */
    init {
        MemoryState.counter = (property.config as MonitorConfigs.MemoryUsageMonitor).sampleRate
        MemoryState.initialized = property.reportFlag
    }

    /**
     * Set by beforeRun; while true, run returns without recording or starting the timer.
     */
    private var startedFromBackground: Boolean = true
    /**
     * Set by onEnterBackground and cleared by onEnterForeground after its report; it selects type
     * 3 on return, and type 2 versus type 1 when an activity stops.
     */
    private var inBackground = false

    private val mainHandler: Handler by lazy(MainHandlerInitializer)

    private val reportMemoryInfo: MemoryInfo by lazy(MemoryInfoInitializer)

    internal val timer: ResettableTimer by LazyValue {
        val millisInFuture =
            (property.config as MonitorConfigs.MemoryUsageMonitor).reportInterval
        val countDownInterval =
            (property.config as MonitorConfigs.MemoryUsageMonitor).sampleInterval
        // The count is how many sample ticks fit into one report interval, e.g. a reportInterval
        // of 60000 and a sampleInterval of 5000 give 12.
        val timerCount = millisInFuture / countDownInterval
        Logger2.logDebugIfEnabled(
            TAG,
            "timer count is $timerCount millisInFuture is $millisInFuture, " +
                    " countDownInterval is $countDownInterval"
        )
        ResettableTimer(
            timerCount,
            countDownInterval,
            this,
            singleScope
        )
    }

    /**
     * Posted by onEnterBackground and removed by onEnterForeground; removeCallbacks matches the
     * posted Runnable instance, so both calls must get the same object from this property.
     */
    private val cancelTimerJob: Runnable by LazyValue(TimerRunnableInitializer(this))
    internal val singleScope: CoroutineScope by lazy(SingleScopeInitializer)

    override fun onEnterForeground(activityName: String) {
        // Only a return from background reports, with type 3, closing the interval spent in
        // background.
        if (inBackground) {
            Logger2.logDebug(TAG, "back to foreground")
            doReport(3)
            inBackground = false
        } else {
            Logger2.logDebug(TAG, "first enter foreground")
        }
        // Cancels the pending background stop so the timer keeps running; if nothing is pending,
        // this has no effect.
        mainHandler.removeCallbacks(cancelTimerJob)
    }

    override suspend fun beforeRun() {
        // Any result other than an exact true, including null, marks the task as started from
        // background.
        startedFromBackground = AppForegroundMgr.isForeground() != true
        Logger2.logDebugIfEnabled(TAG,
            "beforeRun: is App in foreground, ${AppForegroundMgr.isForeground()}")
    }

    override fun onEnterBackground(activityName: String) {
        Logger2.logDebugIfEnabled(TAG, "enter background")
        // stops the timer after 10 minutes in background
        mainHandler.postDelayed(cancelTimerJob, 600000L)
        inBackground = true
    }

    override fun onTick(cur: Long, sum: Long) {
        Logger2.logDebugIfEnabled(TAG, "onTick: cur:$cur, sum: $sum")
        // Keeps only the peak. When the sampled total PSS in KB exceeds pagePeekMemory, the dalvik
        // PSS, native PSS and heap in use from that same sample replace the stored values. For
        // example, a stored 150000 and a sampled 160000 replace all four.
        reportMemoryInfo.apply {
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            val totalPss = memoryInfo.totalPss
            val nativePss = memoryInfo.nativePss
            val dalvikPss = memoryInfo.dalvikPss
            // Heap in use is total minus free runtime memory, converted from bytes to KB to match
            // the PSS figures.
            val dalvikHeapUsed =
                (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
            val memoryNotAllocated =
                (Runtime.getRuntime().maxMemory() -
                        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()))/
                        1024

            if (totalPss > this.pagePeekMemory) {
                this.pagePeekMemory = totalPss
                this.peekDalvikPss = dalvikPss
                this.peekNatviePss = nativePss
                peekDalvikHeapUsed = dalvikHeapUsed
                Logger2.logDebugIfEnabled(MEMORY_EXT, "memory peek update to ${this.pagePeekMemory} KB")
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // The page id is read before launching, so it reflects the page being paused rather than
        // whatever page is current when the coroutine runs.
        val pageId = PageTracker.currentPageId
        singleScope.launch {
            reportMemoryInfo.peekPageId = pageId
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Posted to the main handler, so inBackground is read when the runnable runs. The type is
        // 2 if the app has entered background by then, else 1.
        mainHandler.post {
            doReport(if (inBackground) 2 else 1)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    /**
     * Timer completion reports with type 0; doReport then restarts the timer, so this report
     * recurs every report interval.
     */
    override fun onFinish() {
        Logger2.logDebugIfEnabled(TAG, "onFinish")
        doReport(0)
    }

    override fun onTrimMemory(level: Int) {
        singleScope.launch {
            Logger2.logDebugIfEnabled(TAG, "onTrimMemory, level:$level")
            // Reports at once with type 4 and the trim level, then restores warningLevel to -1.
            // Unlike doReport, it neither resets the collected data nor restarts the timer, so the
            // peak carries into the next report.
            reportMemoryInfo.warningLevel = level
            reportMemoryInfo.recordEndMemory(4)
            val memoryPbInfo =
                MemoryPbInfo(
                    reportMemoryInfo.copy()
                )
            PbReporter.report(memoryPbInfo, MemoryState.initialized, MemoryState.counter)
            reportMemoryInfo.warningLevel = -1
        }
    }

    override suspend fun run() {
        if (startedFromBackground) {
            Logger2.logDebugIfEnabled(TAG, " start task from background, skip")
            return
        }
        Logger2.logDebugIfEnabled(TAG, "memory report run: $property")
        // Recording start and timer start are launched together on singleScope, after beforeRun
        // has set startedFromBackground.
        singleScope.launch {
            reportMemoryInfo.recordStartMemory()
            timer.start()
        }
    }

    /**
     * The order matters. The end is recorded and a copy is reported, then the data is reset and a
     * new start is recorded before the timer restarts, so each report covers only the interval
     * since the previous one.
     */
    fun doReport(reportType: Int) {
        singleScope.launch {
            reportMemoryInfo.recordEndMemory(reportType)
            val memoryPbInfo =
                MemoryPbInfo(reportMemoryInfo.copy())
            PbReporter.report(
                memoryPbInfo,
                MemoryState.initialized,
                MemoryState.counter)
            reportMemoryInfo.reset()
            reportMemoryInfo.recordStartMemory()

            timer.restart()
        }
    }

}
