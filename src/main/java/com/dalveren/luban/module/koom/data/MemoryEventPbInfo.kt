/*
 * Wraps a MemoryEventInfo as a protobuf report for the common pipeline, flagged as protobuf rather
 * than HTTP data and sent to the portal report URL. getPbData builds a Metric from the event's
 * type, value and four dimensions and pairs it with freshly created common info, while JSON
 * mapping returns null.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.feeds.mediapick.portalReportUrl

class MemoryEventPbInfo(private val memoryEventInfo: MemoryEventInfo): CommonDataModel {

    override fun taskName() = TASK_NAME

    override fun reportUrl() = portalReportUrl()

    override fun isPbData(): Boolean {
        return true
    }

    override fun isHTTPData(): Boolean {
        return false
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun getJsonData(): String? { return mapToJsonData() }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        // Any Throwable while building the common info or the metric yields null instead of
        // propagating, so callers must treat null as no payload.
        return try {
            val commonInfo = CommonInfo().toPBCommonInfo()
            val metricInfo = DataOuterClass.Metric.newBuilder()
                .setEventType(memoryEventInfo.eventType)
                .setValue0(memoryEventInfo.value0)
                .setDimension0(memoryEventInfo.dimension0)
                .setDimension1(memoryEventInfo.dimension1)
                .setDimension2(memoryEventInfo.dimension2)
                .setDimension3(memoryEventInfo.dimension3)
                .build()

            DataOuterClass.Data.newBuilder()
                .setMetric(metricInfo)
                .setCommon(commonInfo)
                .build()
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun mapToJsonData(): String? { return null }

    companion object {
        private const val TASK_NAME = "KoomEventListenerTask"
    }
}
