/*
 * Wraps an already-serialized JSON string as a report payload. The JSON accessors return the
 * string unchanged, there is no protobuf form, and the payload counts as HTTP data only when Gson
 * can parse it. Reports go to portalReportUrl() under the task name "IO".
 */
package com.dalveren.luban.module.io.data

import com.google.gson.Gson
import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass

data class IOInfo(private val portalInfo: String) : CommonDataModel {
    override suspend fun getJsonData(): String {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override fun isHTTPData(): Boolean {
        return portalInfo.isJsonStrValid()
    }

    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun reportUrl() = portalReportUrl()

    override fun taskName(): String = "IO"

    override fun isPbData(): Boolean = false

    // Valid when Gson can parse the string as JSON
    private fun String.isJsonStrValid(): Boolean {
        return try {
            // The parsed value is thrown away; only whether parsing throws decides the result, and
            // a new Gson is built on each call.
            Gson().fromJson(this, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

}
