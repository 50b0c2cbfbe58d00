/*
 * Wraps an LcpInfo as a CommonDataModel that produces protobuf only. getPbData builds one Metric
 * from the LcpInfo fields and pairs it with a CommonInfo block, while both JSON methods return
 * null. isPbData returns true and isHTTPData returns false, marking the payload as protobuf rather
 * than HTTP data. The payload is tagged for portalReportUrl() under the task name "LCP".
 */
package com.dalveren.luban.module.lcp.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * common | metric
 */

data class LcpPbInfo(val lcpInfo: LcpInfo) : CommonDataModel {
    override suspend fun getJsonData(): String? {
        // no json data
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }


    override suspend fun mapToPbData(): DataOuterClass.Data? =
            try {
                val commonInfo = CommonInfo().toPBCommonInfo()

                // The LCP figures go into numbered value slots, leaving 4 and 5 unset. Booleans
                // are stored as 1.0 or 0.0, so a resumed page gives value13 = 1.0.
                val metric = DataOuterClass.Metric.newBuilder()
                        .setEventType(lcpInfo.eventType)
                        .setValue0(lcpInfo.lcpAreaRate)
                        .setValue1(lcpInfo.lcpTime)
                        .setValue2(lcpInfo.lcpUserTime)
                        .setValue3(lcpInfo.lcpImgTime)
                        .setValue6(lcpInfo.lcpImgFinishCount)
                        .setValue7(lcpInfo.lcpImgTotalCount)
                        .setValue8(lcpInfo.lcpOffscreenAreaRate)
                        .setValue9(lcpInfo.lcpOffscreenCount)
                        .setValue10(lcpInfo.maxSize)
                        .setValue11(lcpInfo.maxSizeAreaRate)
                        .setValue12(if (lcpInfo.maxUrlIsHttp) 1.0 else 0.0)
                        .setValue13(if (lcpInfo.isResumed) 1.0 else 0.0)
                        .setDimension0(lcpInfo.fromPage)
                        .setDimension1(lcpInfo.toPage)
                        .setDimension2(lcpInfo.maxSizeUrl.toString())
                        .build()
                DataOuterClass.Data.newBuilder()
                        .setMetric(metric)
                        .setCommon(commonInfo).build()
            } catch (e: Throwable) {
                // Any failure while building, including one from CommonInfo, is swallowed and
                // returns null, the same result as having no data.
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
        return "LCP"
    }
}
