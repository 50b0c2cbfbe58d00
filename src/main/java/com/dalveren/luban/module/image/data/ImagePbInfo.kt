package com.dalveren.luban.module.image.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/** An image record as a protobuf metric: times, sizes and fit of the image to its view. */
class ImagePbInfo(private val info: ImageInfo) : CommonDataModel {
    override fun taskName(): String = "IMAGE"

    override fun reportUrl(): String = portalReportUrl()

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun mapToJsonData(): String? = null

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    /** A failure while building gives null: nothing is sent. */
    override suspend fun mapToPbData(): DataOuterClass.Data? = try {
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(IMAGE_EVENT)
            .setValue0(info.downloadTime)
            .setValue1(info.decodeTime)
            .setValue2(info.imageDataSize)
            .setValue3(info.memoryUsage)
            .setValue4(info.imageWidth)
            .setValue5(info.imageHeight)
            .setValue6(info.viewWidth)
            .setValue7(info.viewHeight)
            .setValue8(info.imageScale)
            .setValue9(info.ratioMatch)
            .setValue10(info.sizeMatch)
            .setValue11(info.downloadFail)
            .setValue12(info.decodeFail)
            .setValue13(info.backgroundDecode)
            .setDimension0(info.imageURL)
            .setDimension1(info.businessType)
            .setDimension2(info.imageType)
            .setDimension3(info.pageLoading)
            .setExtra(listOf(info.downloadError, info.decodeError, info.extra).joinToString("\n"))
            .build()
        DataOuterClass.Data.newBuilder()
            .setMetric(metric)
            .setCommon(CommonInfo().toPBCommonInfo())
            .build()
    } catch (e: Throwable) {
        null
    }

    companion object {
        private const val IMAGE_EVENT = 1007
    }
}
