/*
 * Scores image layout shift for a page and reports it once, on the first touch after images have
 * been recorded on an opaque page. Download callbacks store each ImageView's size and screen
 * position in the CLS task. On a touch, an IO coroutine compares those stored values with the
 * current geometry. It finds the largest bottom-edge shift and the disjoint area covered by moved
 * views, multiplies the two cubed screen ratios into clsScore, and sends the result through
 * PbReporter. hasReported limits this to one report per page.
 */
package com.dalveren.luban.module.cls.business

import android.widget.ImageView
import com.dalveren.luban.api.cls.ClsModuleApi
import com.dalveren.luban.base.logger.Logger2.logDebugIfEnabled
import com.dalveren.luban.base.logger.Logger2.logInfo
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.cls.data.ClsPbInfo
import com.dalveren.luban.module.cls.data.ImageViewInfo
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.toggle.ToggleConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class ClsModule : LubanModule, ClsModuleApi {
    companion object {
        private const val TAG = "CLS_Module"
    }

    /**
     * Stays null until TaskManager returns a task, so every callback repeats the lookup until one
     * exists.
     */
    private var clsTask: ClsTask? = null

    override fun install() {
        logDebugIfEnabled(TAG, "ClsModule install")
    }

    override fun dispatchTouchEvent() {
        if (ToggleConfig.clsEnabled) {
            if (clsTask == null) {
                clsTask = TaskManager.getTask("CLS") as ClsTask?
            }

            clsTask?.let {
                // A report needs three things: nothing reported yet for this page, a page known to
                // be opaque (a null flag also blocks), and at least one recorded image.
                if (!it.clsInfo.hasReported && it.transparentActivity == false && it.ivInfoMap.isNotEmpty()) {
                    // This is set before the coroutine launches, so a second touch during the
                    // computation cannot start another report.
                    it.clsInfo.hasReported = true
                    val clsInfo = it.clsInfo
                    clsInfo.resumed = it.resumed

                    // The map is copied on the calling thread so the background loop reads a
                    // snapshot while download callbacks keep writing to the task's map.
                    val dupliIvInfoMap = HashMap<ImageView, ImageViewInfo>().apply {
                        putAll(it.ivInfoMap)
                    }

                    GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
                        val startTime = System.currentTimeMillis()
                        var maxHDiff = 0
                        var validViewCount = 0
                        var maxPreIvInfo: ImageViewInfo? = null
                        var maxCurIvInfo: ImageViewInfo? = null

                        val impactList: MutableList<ImageViewInfo> = mutableListOf()
                        dupliIvInfoMap.forEach { entry ->
                            val curLoc = IntArray(2)
                            // The current position is read here and compared with the position
                            // stored at download time.
                            entry.key.getLocationOnScreen(curLoc)
                            val curIvInfo = ImageViewInfo(
                                entry.key.width,
                                entry.key.height,
                                curLoc[0],
                                curLoc[1],
                                entry.value.source,
                                entry.key.isShown
                            )
                            // Only views shown both at record time and now are compared.
                            if (entry.key.isShown && entry.value.shown) {
                                // The shift is measured at the bottom edge. For example, a stored
                                // view with y=100 and height=200 ends at 300, and now ends at 350
                                // with y=150, so heightDiff is 50.
                                val preIvInfoMaxY = entry.value.y + entry.value.height
                                val curIvInfoMaxY = curIvInfo.y + curIvInfo.height
                                logDebugIfEnabled("CLS_ClsCalculator", "preIvInfo->${entry.value}, curIvInfo->$curIvInfo, heightChanged->${abs(preIvInfoMaxY - curIvInfoMaxY)}")
                                val heightDiff = abs(curIvInfoMaxY - preIvInfoMaxY)
                                if (heightDiff > maxHDiff) {
                                    maxHDiff = heightDiff
                                    maxPreIvInfo = entry.value
                                    maxCurIvInfo = curIvInfo
                                }
                                // Any change of position or size counts the view as moved. Both
                                // its old and new rectangles are added, so the impact area covers
                                // where the image was and where it is now.
                                if (entry.value.height != curIvInfo.height || entry.value.y != curIvInfo.y || entry.value.x != curIvInfo.x || entry.value.width != curIvInfo.width) {
                                    validViewCount++
                                    impactList.add(entry.value)
                                    impactList.add(curIvInfo)
                                }
                            }
                        }
                        val rectangles: MutableList<IntArray> = mutableListOf()
                        for (imageViewInfo in impactList) {
                            // Each edge is clamped to the screen. For example, x=-20 with width
                            // 100 on a 1080 px wide screen gives left 0 and right 80.
                            var left = imageViewInfo.x
                            if (left < 0) {
                                left = 0
                            } else if (left > ClsCalculator.sw) {
                                left = ClsCalculator.sw
                            }
                            var right = imageViewInfo.x + imageViewInfo.width
                            if (right < 0) {
                                right = 0
                            } else if (right > ClsCalculator.sw) {
                                right = ClsCalculator.sw
                            }
                            var top = imageViewInfo.y
                            if (top < 0) {
                                top = 0
                            } else if (top > ClsCalculator.sh) {
                                top = ClsCalculator.sh
                            }
                            var bottom = imageViewInfo.y + imageViewInfo.height
                            if (bottom < 0) {
                                bottom = 0
                            } else if (bottom > ClsCalculator.sh) {
                                bottom = ClsCalculator.sh
                            }
                            logDebugIfEnabled("CLS_ClsCalculator", "left->$left, right->$right, top->$top, bottom->$bottom")
                            rectangles.add(intArrayOf(left, top, right, bottom))
                        }

                        val nonOverlappingRectangles = ArrayList<IntArray>()
                        // All rectangles go into one shared list, which keeps only disjoint
                        // pieces, so overlapping old and new positions are counted once.
                        for (rectangle in rectangles) {
                            ClsCalculator.addNonOverlapping(rectangle, nonOverlappingRectangles, 0)
                        }
                        var totalSize: Long = 0
                        for (rectangle in nonOverlappingRectangles) {
                            val width = rectangle[2] - rectangle[0]
                            val height = rectangle[3] - rectangle[1]
                            // The product is computed as a Long so one large piece cannot overflow
                            // an Int. The sum is later narrowed with toInt.
                            totalSize += height.toLong() * width
                        }
                        logInfo("CLS_Task", "maxHDiff->$maxHDiff, totalSize is ${totalSize.toInt()}")

                        val maxImageHeightChange = maxHDiff.toDouble()
                        val screenHeight = it.sh
                        val screenHeightD = screenHeight.toDouble()

                        // This is the cube of the shift-to-screen-height ratio. For example, 108
                        // px on a 1080 px screen gives 0.1^3 = 0.001.
                        val distanceScore =
                            maxImageHeightChange / screenHeightD * (maxImageHeightChange / screenHeightD) * (maxImageHeightChange / screenHeightD)
                        val impactSize = totalSize.toInt().toDouble()
                        val screenArea = screenHeight * it.sw
                        // screenArea is an Int product, and dividing the Double impactSize by it
                        // gives a ratio that is cubed like the distance score.
                        val impactScore =
                            impactSize / screenArea * (impactSize / screenArea) * (impactSize / screenArea)
                        val maxDistanceViewType = "image"
                        val maxDistanceViewInfo =
                            "preIvInfo->$maxPreIvInfo curIvInfo->$maxCurIvInfo"
                        // If no view moved, totalSize is 0 and the score is 0. Continuing the
                        // example, an area ratio of 0.1 gives 0.001 * 0.001 = 1e-6.
                        val clsScore = distanceScore * impactScore

                        clsInfo.clsScore = clsScore
                        clsInfo.clsImpactScore = impactScore
                        clsInfo.clsDistanceSocre = distanceScore
                        clsInfo.clsViewCount = validViewCount
                        clsInfo.clsMaxDistanceViewType = maxDistanceViewType
                        clsInfo.clsMaxDistanceViewInfo = maxDistanceViewInfo
                        clsInfo.maxHDiff = maxImageHeightChange
                        clsInfo.impactSize = impactSize
                        clsInfo.clsCostTime = System.currentTimeMillis() - startTime
                        // The sampling values come from ClsState, which ClsTask.run fills in.
                        PbReporter.report(ClsPbInfo(clsInfo), ClsState.enabled, ClsState.count)
                    }
                }
            }
        }
    }

    /**
     * A download start is only logged. Geometry is recorded on success or failure.
     */
    override fun onDownloadStarted(source: Any, iv: ImageView) {
        if (ToggleConfig.clsEnabled) {
            if (clsTask == null) {
                clsTask = TaskManager.getTask("CLS") as ClsTask?
            }

            clsTask?.let {
                if (!it.clsInfo.hasReported && it.transparentActivity == false) {
                    it.logViewInfo("onDownloadStarted", source, iv)
                }
            }
        }
    }

    /**
     * Recording again for the same view replaces its earlier snapshot, so the baseline is the
     * geometry at the latest callback.
     */
    override fun onDownloadSuccess(source: Any, iv: ImageView) {
        if (ToggleConfig.clsEnabled) {
            if (clsTask == null) {
                clsTask = TaskManager.getTask("CLS") as ClsTask?
            }

            clsTask?.let {
                if (!it.clsInfo.hasReported && it.transparentActivity == false) {
                    it.logViewInfo("onDownloadSuccess", source, iv)
                    it.recordViewInfo(source, iv)
                }
            }
        }
    }

    /**
     * Failed downloads are recorded as well, so that view's geometry at failure time becomes its
     * baseline.
     */
    override fun onDownloadFailed(source: Any, iv: ImageView) {
        if (ToggleConfig.clsEnabled) {
            if (clsTask == null) {
                clsTask = TaskManager.getTask("CLS") as ClsTask?
            }

            clsTask?.let {
                if (!it.clsInfo.hasReported && it.transparentActivity == false) {
                    it.logViewInfo("onDownloadFailed", source, iv)
                    it.recordViewInfo(source, iv)
                }
            }
        }
    }

    override fun taskFactory(): TaskProvider {
        return ClsTaskFactory(ToggleConfig.clsEnabled, MonitorConfigs.clsMonitor)
    }

    /**
     * This module supplies its single task through taskFactory.
     */
    override fun taskFactories(): List<TaskProvider>? {
        return null
    }
}
