/*
 * Wraps an already serialized native crash payload string as a data model. It is offered as HTTP
 * JSON only when Gson can parse it, and it is passed through unchanged as the JSON body. It is
 * never offered as protobuf, and it is aimed at the portal report URL.
 */
package com.dalveren.luban.module.nativecrash.data

import com.google.gson.Gson
import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass

class NativeCrashInfo(private val portalInfo: String) : CommonDataModel {
    override fun taskName(): String {
        return "NATIVE_CRASH"
    }

    override fun isHTTPData(): Boolean {
        return isJsonStrValid(portalInfo)
    }

    override suspend fun getJsonData(): String {
        return mapToJsonData()
    }

    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override fun isPbData(): Boolean {
        return false
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun reportUrl(): String {
        return portalReportUrl()
    }

    /**
     * Any exception from Gson marks the string invalid. The parsed value is thrown away, because
     * only whether parsing succeeded matters.
     */
    private fun isJsonStrValid(str: String): Boolean {
        return try {
            Gson().fromJson<Any>(str, Any::class.java)
            true
        } catch (ex: Exception) {
            false
        }
    }
}
