/*
 * Holds a process-wide registry of functions keyed by id and builds tasks over them.
 * prepareFunctions collects the requested functions, requests resources at status 0, 2 or 3 (or
 * with no status), and either starts the task or parks it with the resource ids it waits on.
 * startPendingTasks later starts and drops parked tasks none of whose resources is at status 1.
 * runTask registers and starts an ad-hoc function; removeTask cancels and unregisters one.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.function.base.FunctionRequest
import com.dalveren.sz.mediasdk.function.base.ResourceFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.EditTextFontDefaultFunction
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentDetector
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentFunction
import com.dalveren.sz.mediasdk.function.detect.HumanDetectFunction
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentDetector
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction
import com.dalveren.sz.mediasdk.function.detect.PickATFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickFTFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickPTFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickRBFontFunction
import com.dalveren.sz.mediasdk.function.detect.TemplateFaceMorphFunction
import com.dalveren.sz.mediasdk.function.detect.TemplateFaceSwapFunction
import com.dalveren.sz.mediasdk.function.mms.MmsFunction
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.resource.ResourceHelper
import com.dalveren.sz.mediasdk.resource.ResourceRequest
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object FunctionManager {

    /**
     * Keys are SSZFunctionID values plus whatever runTask is given, such as template models.
     */
    val functionMap = HashMap<Any, BaseFunction>()

    init {
        functionMap.clear()
        // 人体检测
        functionMap[SSZFunctionID.HUMAN_DETECT] = HumanDetectFunction()
        // 人体分割
        functionMap[SSZFunctionID.HUMAN_SEGMENT] = HumanSegmentFunction()
        functionMap[SSZFunctionID.MMS_MODEL] = MmsFunction()
        functionMap[SSZFunctionID.HEAD_SEGMENT] = HeadSegmentFunction()
        functionMap[SSZFunctionID.TEMPLATE_HEAD_SEGMENT] = HeadSegmentDetector()
        functionMap[SSZFunctionID.TEMPLATE_HUMAN_SEGMENT] = HumanSegmentDetector()
        functionMap[SSZFunctionID.TEMPLATE_FACE_MORPH] = TemplateFaceMorphFunction()
        functionMap[SSZFunctionID.TEMPLATE_FACE_SWAP] = TemplateFaceSwapFunction()
        // 字体资源下载
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_DEFAULT] = EditTextFontDefaultFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_PT] = PickPTFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_RB] = PickRBFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_FT] = PickFTFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_AT] = PickATFontFunction()
    }

    /**
     * Because T is erased, as? only checks against BaseFunction; asking for the wrong subtype
     * returns the object anyway and fails with ClassCastException where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseFunction> getFunction(id: Any): T? {
        return functionMap[id] as? T
    }

    /** The download function that runTask registered for the template, or null. */
    fun getTemplateFunction(template: SSZMediaTemplateModel): TemplateDownloadFunction? {
        return functionMap[template] as? TemplateDownloadFunction
    }


    /**
     * An existing entry for taskId wins over the passed function, so the returned task runs
     * whatever was registered first. The task is started before it is returned.
     */
    fun runTask(taskId: Any, function: BaseFunction, progressListener: FunctionProgressListener?): Task2 {
        if (functionMap[taskId] == null) {
            functionMap[taskId] = function
        }
        val f = functionMap[taskId]
        val groupTask = if (f == null) {
            FunctionGroupTask(emptyList(), progressListener)
        } else {
            val task = FunctionGroupTask(listOf(f), progressListener)
            task.start()
            task
        }
        return groupTask
    }

    /**
     * Each entry pairs the resource ids a task waits on with the task; the copy-on-write list lets
     * startPendingTasks iterate a snapshot while entries are added.
     */
    private val pendingTaskList = CopyOnWriteArrayList<Pair<List<Int>, Task2>>()
    private val pendingLock = Any()

    /**
     * 当任务所需的资源ID状态都不为1时，启动该任务并将其移出等待列表
     */
    fun startPendingTasks(manager: FunctionManager) {
        FeatureToggle2.i("SSZFunctionManager", "startPendingTasks")
        val toStart = LinkedList<Pair<List<Int>, Task2>>()
        try {
            for (item in pendingTaskList) {
                // A missing status counts as not 1. Example: ids [5, 7] with 5 at status 1 keep
                // waiting; once 5 moves to any other status, the task starts.
                val shouldStart = item.first.none { ResourceHelper.resourceStatusMap[it] == 1 }
                if (shouldStart) {
                    item.second.start()
                    toStart.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Removal happens after the loop, so tasks started before an exception are still taken out
        // and are not started twice.
        if (toStart.isNotEmpty()) {
            synchronized(pendingLock) {
                pendingTaskList.removeAll(toStart)
            }
        }
    }

    /**
     * This works for built-in ids too: after removal, getFunction returns null for that id until
     * something registers it again.
     */
    fun removeTask(taskId: Any) {
        val task = functionMap[taskId]
        task?.cancel()
        task?.isRunning = false
        functionMap.remove(taskId)
    }

    fun prepareFunctions(config: FunctionRequest): Task2 {
        val funIds = config.funIds
        val functions = LinkedList<BaseFunction>()
        var allReady = true
        val resourceIds = LinkedList<Int>()
        val loadingIds = LinkedList<Int>()
        val sb = StringBuilder("start prepare call. prepare ids:{")
        for (id in funIds) {
            // Unknown ids are skipped entirely and do not appear in the log.
            val f = functionMap[id] ?: continue
            sb.append("${id}, ")
            functions.add(f)
            if (f is ResourceFunction) {
                val rId = f.getResourceId()
                // A negative resource id is treated as needing no resource, so the function counts
                // as ready.
                if (rId < 0) {
                    continue
                }
                // A missing status is treated as 0. Status 1 ids are only waited on; 0, 2 and 3
                // are requested again; any other value leaves allReady untouched. Example: id 3 at
                // status 1 and id 4 unknown give loadingIds [3], one request for [4], and a
                // pending entry [4, 3].
                val resourceStatus = ResourceHelper.resourceStatusMap[rId] ?: 0
                when (resourceStatus) {
                    1 -> {
                        allReady = false
                        if (!loadingIds.contains(rId)) {
                            loadingIds.add(rId)
                        }
                    }

                    0, 2, 3 -> {
                        allReady = false
                        if (!resourceIds.contains(rId)) {
                            resourceIds.add(rId)
                        }
                    }
                }
            }
        }
        sb.append("}")
        // All ids to request go in one ResourceRequest, which is added to requestList before the
        // request is made.
        if (resourceIds.size > 0) {
            FeatureToggle2.log("SSZFunctionManager", "before requestRemoteConfig")
            val request = ResourceRequest(resourceIds, FunctionManagerListener())
            ResourceHelper.requestList.add(request)
            ResourceHelper.requestResourceConfig(request)
        }
        // config.listener reaches only the FunctionGroupTask branch; with singleRun, the inner
        // tasks keep their own listeners.
        val task = if (config.singleRun) {
            ComposeFunctionTask(functions)
        } else {
            FunctionGroupTask(functions, config.listener)
        }
        if (allReady) {
            task.start()
        } else {
            // Status-1 resources are not requested again, but they stay in the pending list, so
            // the task waits until none of them has status 1.
            pendingTaskList.add(Pair(resourceIds + loadingIds, task))
        }
        FeatureToggle2.log("SSZFunctionManager", sb.toString())
        return task
    }

}
