/*
 * Routes image-download callbacks and touch events to the LCP task held by TaskManager, and does
 * nothing while the lcp toggle is off. Each callback looks up the task and caches it, then stops
 * once its lcpInfo is reported and skips pages that are transparent or not yet known. A started
 * event records the source and raises the total count, while both failure and success count as a
 * finished image. The first touch after at least one image started fills lcpInfo from the task's
 * counters and timestamps, then hands the calculation to an IO coroutine. isInPageLoading reports
 * the same state as a number.
 */
package com.dalveren.luban.module.lcp.business

import android.widget.ImageView
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.toggle.ToggleConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LcpModule : LcpModuleApi, LubanModule {
    companion object {
        private const val TAG = "LCP_Module"
    }

    private var lcpTask: LcpTask? = null

    override fun taskFactory(): TaskProvider {
        return LcpTaskProvider(
            ToggleConfig.lcpEnabled,
            MonitorConfigs.lcpMonitor
        )
    }

    override fun taskFactories(): MutableList<TaskProvider>? {
        return null
    }

    override fun install() {
        Logger2.logDebug(TAG, "LcpModule install")
    }

    override fun onDownloadStarted(source: Any, iv: ImageView) {
        if (!ToggleConfig.lcpEnabled) return
        // The lookup is cached only when it returns a task, so a null result is retried on the
        // next call, and a non-LcpTask result makes the cast throw ClassCastException.
        if (lcpTask == null) {
            lcpTask = TaskManager.getTask("LCP") as LcpTask?
        }
        if (lcpTask?.lcpInfo?.hasReported == true) return
        lcpTask?.let {
            // isTransparentActivity is Boolean?, so comparing with false skips null as well as
            // true.
            if (it.isTransparentActivity == false) {
                it.ivStartSourceList.add(source)
                it.logImageEvent("onDownloadStarted", source, iv)
                it.imageTotalCount++
            }
        }
    }

    override fun onDownloadFailed(source: Any, iv: ImageView) {
        if (!ToggleConfig.lcpEnabled) return
        if (lcpTask == null) {
            lcpTask = TaskManager.getTask("LCP") as LcpTask?
        }
        if (lcpTask?.lcpInfo?.hasReported == true) return
        lcpTask?.let {
            if (it.isTransparentActivity == false) {
                it.logImageEvent("onDownloadFailed", source, iv)
                // A failed load goes through the same path as a success, so imageFinishCount and
                // the LCP time include failed images.
                it.onImageFinished(iv, source)
            }
        }
    }

    override fun onDownloadSuccess(source: Any, iv: ImageView) {
        if (!ToggleConfig.lcpEnabled) return
        if (lcpTask == null) {
            lcpTask = TaskManager.getTask("LCP") as LcpTask?
        }
        if (lcpTask?.lcpInfo?.hasReported == true) return
        lcpTask?.let {
            if (it.isTransparentActivity == false) {
                it.logImageEvent("onDownloadSuccess", source, iv)
                it.onImageFinished(iv, source)
            }
        }
    }

    override fun dispatchTouchEvent() {
        if (!ToggleConfig.lcpEnabled) return

        if (lcpTask == null) {
            lcpTask = TaskManager.getTask("LCP") as LcpTask?
        }

        lcpTask?.let { task ->
            if (!task.lcpInfo.hasReported &&
                task.isTransparentActivity == false &&
                task.ivStartSourceList.isNotEmpty()
            ) {
                // Set first, so later touches and every download callback return early and only
                // one report is made per page.
                task.lcpInfo.hasReported = true
                // Copies the map for the background work and drops entries whose key or value is
                // null.
                val ivFinishMap = HashMap<ImageView, Any>().apply {
                    task.ivFinishMap.forEach { (iv, source) -> if (iv != null && source != null) put(iv, source) }
                }

                val lcpInfo = task.lcpInfo.apply {
                    isResumed = task.resumed
                    // Both times are offsets from page creation and come out equal, because they
                    // are always set together; for example, a start of 1000 and a last finish at
                    // 1800 give 800 ms.
                    lcpImgTime = task.lcpImgTimeMillis - task.startTimeMillis
                    lcpTime = task.lcpTimeMillis - task.startTimeMillis
                    lcpImgTotalCount = task.imageTotalCount.toDouble()
                    lcpImgFinishCount = task.imageFinishCount.toDouble()
                    lcpOffscreenCount = task.offscreenImageCount.toDouble()

                    val currentTime = System.currentTimeMillis().toDouble()
                    // Time from page creation to this first qualifying touch.
                    lcpUserTime = currentTime - task.startTimeMillis
                }

                // GlobalScope does not tie the calculation to the activity's lifetime, so it keeps
                // running after the page closes.
                GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
                    LcpTouchScreenCalculator(task, ivFinishMap, lcpInfo).calculate()
                }
            }
        }
    }

    // -1: monitoring off or no task, 1: page still loading, 0: already reported
    override fun isInPageLoading(): Int {
        if (!ToggleConfig.lcpEnabled) return -1

        if (lcpTask == null) {
            lcpTask = TaskManager.getTask("LCP") as LcpTask?
        }

        return lcpTask?.let {
            if (it.lcpInfo.hasReported) 0 else 1
        } ?: -1
    }
}
