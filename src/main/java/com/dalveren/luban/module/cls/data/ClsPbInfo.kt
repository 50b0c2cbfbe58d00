package com.dalveren.luban.module.cls.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * common | metric
 */
data class ClsPbInfo(val clsInfo: ClsInfo) : CommonDataModel {

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? =
        try {
            val commonInfo = CommonInfo().toPBCommonInfo()
            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(clsInfo.eventType)
                .setValue0(clsInfo.clsScore)
                .setValue1(clsInfo.clsImpactScore)
                .setValue2(clsInfo.clsDistanceSocre)
                .setValue3(clsInfo.clsViewCount.toDouble())
                .setValue4(clsInfo.maxHDiff)
                .setValue5(clsInfo.impactSize)
                .setValue6(clsInfo.clsCostTime.toDouble())
                .setValue7(if (clsInfo.resumed) 1.0 else 0.0)
                .setDimension0(clsInfo.fromPage ?: "")
                .setDimension1(clsInfo.toPage ?: "")
                .setDimension2(clsInfo.clsMaxDistanceViewType)
                .setDimension3(clsInfo.clsMaxDistanceViewInfo)
                .build()
            DataOuterClass.Data.newBuilder()
                .setMetric(metric)
                .setCommon(commonInfo).build()
        } catch (e: Throwable) {
            null
        }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override fun isPbData(): Boolean {
        return true
    }

    override fun isHTTPData(): Boolean {
        return false
    }

    override fun reportUrl(): String {
        return portalReportUrl()
    }

    override fun taskName(): String {
        return "CLS"
    }
}
