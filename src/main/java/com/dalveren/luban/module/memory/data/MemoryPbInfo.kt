package com.dalveren.luban.module.memory.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/** A memory-use record as a protobuf metric. */
class MemoryPbInfo(private val info: MemoryInfo) : CommonDataModel {
    override fun taskName(): String = "MEMORY"

    override fun reportUrl(): String = portalReportUrl()

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun mapToJsonData(): String? = null

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    /** A failure while building gives null: nothing is sent. */
    override suspend fun mapToPbData(): DataOuterClass.Data? = try {
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(MEMORY_USAGE_EVENT)
            .setValue0(info.pageBaseMemory)
            .setValue1(info.pageEndMemory)
            .setValue2(info.pagePeekMemory)
            .setValue3(info.pagePeakUsedMemory)
            .setValue4(info.pageUsedMemory)
            .setValue5(info.peekDalvikPss)
            .setValue6(info.peekNatviePss)
            .setValue7(info.peekDalvikHeapUsed)
            .setValue8(info.pageStayTime)
            .setValue9(info.sessionDuration)
            .setValue10(info.deviceUsedMemory)
            .setValue11(info.deviceAvailableMemory)
            .setValue12(info.warningLevel)
            .setValue13(info.appStatus)
            .setDimension0(info.peekPageId)
            .setDimension1(info.triggerType.toString())
            .build()
        DataOuterClass.Data.newBuilder()
            .setMetric(metric)
            .setCommon(CommonInfo().toPBCommonInfo())
            .build()
    } catch (e: Throwable) {
        null
    }

    companion object {
        private const val MEMORY_USAGE_EVENT = 1013
    }
}
