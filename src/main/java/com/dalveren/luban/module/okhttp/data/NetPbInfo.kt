package com.dalveren.luban.module.okhttp.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/** One network request (HTTP or TCP) as a protobuf metric: phase costs, bytes and result. */
class NetPbInfo(private val info: NetInfo) : CommonDataModel {
    override fun taskName(): String = "NETWORK"

    override fun reportUrl(): String = portalReportUrl()

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun mapToJsonData(): String? = null

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToPbData(): DataOuterClass.Data? = try {
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(info.eventType)
            .setValue0(info.totalCost)
            .setValue1(info.queueingCost)
            .setValue2(info.dnsCost)
            .setValue3(info.tcpConnectCost)
            .setValue4(info.sslCost)
            .setValue5(info.reqCost)
            .setValue6(info.waitingTTFBCost)
            .setValue7(info.responseCost)
            .setValue8(info.sentBytes)
            .setValue9(info.receivedBytes)
            .setValue10(info.statusCode)
            .setValue11(info.errorCode)
            .setValue12(info.reusedConnection)
            .setValue13(info.appStatus)
            .setDimension0(info.requestUrl)
            .setDimension1(info.networkFramework)
            .setDimension2(info.networkProtocolName)
            .setDimension3(info.remoteIP)
            .setExtra(info.errorMsg)
            .build()
        DataOuterClass.Data.newBuilder()
            .setMetric(metric)
            .setCommon(CommonInfo().toPBCommonInfo())
            .build()
    } catch (e: Throwable) {
        null
    }
}
