/*
 * Wraps an FpsInfo as a report payload that declares itself protobuf data rather than HTTP or JSON
 * data. getPbData delegates to mapToPbData. mapToPbData puts fps, min, max and lag count in value0
 * to value3, state in dimension1 and the UI stack in extra. It picks the page dimensions by state
 * and wraps the Metric together with common info in a Data message. getJsonData always yields null
 * because mapToJsonData returns null.
 */
package com.dalveren.luban.module.fps.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class FpsPbInfo(
    val fpsInfo: FpsInfo
) : CommonDataModel {

    override fun reportUrl(): String = portalReportUrl()

    override fun taskName(): String = "FPS"

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            val metric = DataOuterClass.Metric
                .newBuilder()
                .setEventType(fpsInfo.eventType)
                .setValue0(fpsInfo.fpsResult)
                .setValue1(fpsInfo.minFps)
                .setValue2(fpsInfo.maxFps)
                .setValue3(fpsInfo.lagCount)
                .setDimension1(fpsInfo.state)
                .setExtra(fpsInfo.uiStack)
            // A "transiting" state sets dimension0 and dimension3 to the destination page and
            // dimension2 to the source page; any other state, including null, sets only dimension0
            // to fromOrCurrentPage.
            if (fpsInfo.state == "transiting") {
                //当前页面
                metric.setDimension0(fpsInfo.toPage)
                    .setDimension2(fpsInfo.fromOrCurrentPage)
                    .setDimension3(fpsInfo.toPage)
            } else {
                metric.setDimension0(fpsInfo.fromOrCurrentPage)
            }

            DataOuterClass.Data.newBuilder()
                .setMetric(metric.build())
                .setCommon(CommonInfo().toPBCommonInfo())
                .build()
        } catch (e: Throwable) {
            // Any throwable raised while building becomes a null result instead of reaching the
            // caller.
            null
        }
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("FpsPbInfo(fpsInfo=")
                .append(fpsInfo)
                .append(')')
                .toString()
        }
    }

    override suspend fun mapToJsonData(): String? = null


}
