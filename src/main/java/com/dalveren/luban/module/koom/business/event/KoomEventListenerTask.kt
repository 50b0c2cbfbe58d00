/*
 * Each leak, celling, heap-dump and upload callback builds a fresh MemoryEventInfo, fills
 * dimension2 and, for some stages, dimension3 with stage detail, wraps it in MemoryEventPbInfo and
 * hands it to PbReporter. Every report reads reportEnabled and reportSource from the shared
 * KoomBusiness object. run() writes those two fields from the monitor config and the toggle, so
 * events that arrive before run() go out with whatever values KoomBusiness held at that point. The
 * celling path also decodes a bit mask into CellingType labels and takes extra info from one
 * watcher.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomFileListener
import com.dalveren.luban.common.koom.KoomHeadDumpListener
import com.dalveren.luban.common.koom.KoomLeakListener
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.module.koom.business.KoomBusiness
import com.dalveren.luban.module.koom.business.celling.CellingType
import com.dalveren.luban.module.koom.business.celling.watcher.CellingWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.WatcherUtils
import com.dalveren.luban.module.koom.data.KoomStage
import com.dalveren.luban.module.koom.data.MemoryEventInfo
import com.dalveren.luban.module.koom.data.MemoryEventPbInfo
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File

/**
 * Turns each leak, celling, heap-dump and upload callback into a MemoryEventInfo and reports it;
 * value0 (the action id) and dimension0 together name the stage.
 */
class KoomEventListenerTask(property: TaskProperty) : TaskBase(property), KoomLeakListener, KoomHeadDumpListener,
    KoomFileListener {

    companion object {
        private const val TAG = "KOOM_KoomEventListenerTaskConst"
    }

    /**
     * Leak keys arrive as pairs, and their halves are split into two parallel list strings, so
     * index i in dimension2 matches index i in dimension3. For example, [(a, x), (b, y)] gives
     * "[a, b]" and "[x, y]", and an empty list gives "[]" in both.
     */
    override fun onLeakTracked(leakKeys: List<Pair<String, String>>) {
        Logger2.logDebugIfEnabled(TAG, "onLeakTracked")
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 0
        memoryEvent.dimension0 = KoomStage.TRACK_LEAK.name
        memoryEvent.dimension2 = leakKeys.map { it.first }.toString()
        memoryEvent.dimension3 = leakKeys.map { it.second }.toString()
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override fun onCellingTracked(mask: Int) {
        Logger2.logDebugIfEnabled(TAG, "onCellingTracked: $mask")
        val reason = mutableListOf<String>()
        // Keeps the label of every CellingType whose bit is set in the mask, in enum declaration
        // order; a mask of 0 leaves the list empty.
        CellingType.values().forEach {
            if ((mask and it.bit) != 0)
                reason.add(it.label)
        }
        Logger2.logDebugIfEnabled("MEMORY_LEAK_TrackUtils", "mask is $mask, reason is $reason")
        // The list renders as "[label1, label2]". In the when below, the 0x2 branch is tested
        // first, so a mask such as 0x12 reports only CellingWatcher's extra info, and a mask with
        // neither bit gives an empty string.
        val cellingReasons = reason.toString()
        // only the watchers behind bits 0x2 and 0x10 provide extra info
        val extraInfo = when {
            (mask and 2) != 0 -> CellingWatcher.getExtraInfo()
            (mask and 0x10) != 0 -> WatcherUtils.getExtraInfo()
            else -> ""
        }
        Logger2.logDebugIfEnabled(TAG, "cellingReasons: $cellingReasons, extraInfo: $extraInfo")
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 1
        memoryEvent.dimension0 = KoomStage.TRACK_CELLING.name
        memoryEvent.dimension2 = cellingReasons
        memoryEvent.dimension3 = extraInfo
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    /**
     * Puts reportKey in dimension2, as the dump success and failure handlers also do, so all
     * events of one dump share that key.
     */
    override fun onHeadDumpTriggered(reportKey: String) {
        Logger2.logDebugIfEnabled(TAG, "onHeadDumpTriggered")
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 2
        memoryEvent.dimension0 = KoomStage.DUMP_START.name
        memoryEvent.dimension2 = reportKey
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override fun onHeadDumped(
        reportKey: String,
        hprofFile: File,
        fileSize: Long,
        isSuccess: Boolean,
        fdInfo: String,
        threadInfo: String
    ) {
        // Only reportKey and fileSize (as a decimal string) reach the event; the hprof file, fd
        // info and thread info are not included.
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 3
        memoryEvent.dimension0 = KoomStage.DUMP_SUCCESS.name
        memoryEvent.dimension2 = reportKey
        memoryEvent.dimension3 = fileSize.toString()
        Logger2.logJson(TAG, GsonUtils2.toJson(memoryEvent), "onHeadDumped")
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    /**
     * The error message goes into dimension3; errorCode is not stored in the event.
     */
    override fun onHeadDumpFailed(reportKey: String, errorCode: Int, errorMsg: String) {
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 4
        memoryEvent.dimension0 = KoomStage.DUMP_FAIL.name
        memoryEvent.dimension2 = reportKey
        memoryEvent.dimension3 = errorMsg
        Logger2.logJson(TAG, GsonUtils2.toJson(memoryEvent), "onHeadDumpFailed")
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override fun onUploadStart(fileKey: String) {
        Logger2.logDebugIfEnabled(TAG, "onUploadStart")
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 5
        memoryEvent.dimension0 = KoomStage.UPLOAD_START.name
        memoryEvent.dimension2 = fileKey
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override fun onUploadFail(fileKey: String, errorCode: Int) {
        Logger2.logDebugIfEnabled(TAG, "onUploadFail")
        val memoryEvent = MemoryEventInfo()
        // Failure uses action id 7 and success uses 6, so the ids do not follow the order of these
        // handlers; anything reading value0 depends on these exact numbers.
        memoryEvent.value0 = 7
        memoryEvent.dimension0 = KoomStage.UPLOAD_FAIL.name
        memoryEvent.dimension2 = fileKey
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override fun onUploadSuccess(fileKey: String) {
        Logger2.logDebugIfEnabled(TAG, "onUploadSuccess")
        val memoryEvent = MemoryEventInfo()
        memoryEvent.value0 = 6
        memoryEvent.dimension0 = KoomStage.UPLOAD_SUCCESS.name
        memoryEvent.dimension2 = fileKey
        PbReporter.report(MemoryEventPbInfo(memoryEvent), KoomBusiness.reportEnabled, KoomBusiness.reportSource)
    }

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "KoomEventListenerTask run $property")
        // The cast throws ClassCastException unless the config is a KoomMonitor, which is what the
        // property built by KoomEventListenerTaskFactory holds.
        val config = property.config as MonitorConfigs.KoomMonitor
        KoomBusiness.reportSource = config.event.sampleRate
        KoomBusiness.reportEnabled = ToggleConfig.koomEnabled
    }
}
