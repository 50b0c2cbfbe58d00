package com.dalveren.luban.module.portal

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass
import com.google.gson.JsonParser

/** A portal record (ANR, block, non-fatal, custom) as its cache file holds it, sent unchanged as JSON. */
class PortalJsonInfo(private val json: String, private val taskName: String) : CommonDataModel {
    override fun taskName(): String = taskName

    override fun reportUrl(): String = portalReportUrl()

    /** Only a body that parses as JSON is sent. */
    override fun isHTTPData(): Boolean = try {
        JsonParser.parseString(json)
        true
    } catch (e: Exception) {
        false
    }

    override fun isPbData(): Boolean = false

    override suspend fun getJsonData(): String = mapToJsonData()

    override suspend fun mapToJsonData(): String = json

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToPbData(): DataOuterClass.Data? = null
}
