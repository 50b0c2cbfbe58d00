/*
 * Wraps a raw portal string as a crash report that is sent only as JSON. getJsonData and
 * mapToJsonData return the string unchanged, the Pb path yields null, and isHTTPData is true only
 * when the string parses as JSON.
 */
package com.dalveren.luban.module.rncrash.data

import com.google.gson.Gson
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContextHolder

class RnCrashInfo(private val portalInfo: String) : CommonDataModel {

    private fun isJsonStrValid(str: String?): Boolean {
        return try {
            // Parsing into Any accepts any JSON shape, so the string is invalid only when Gson
            // throws a parse exception.
            Gson().fromJson(str, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun getJsonData() = mapToJsonData()

    override suspend fun getPbData() = mapToPbData()

    override fun isHTTPData(): Boolean = isJsonStrValid(portalInfo)

    override fun isPbData(): Boolean = false

    override suspend fun mapToJsonData() = portalInfo

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun taskName(): String = "RN_CRASH"

    override fun reportUrl(): String {
        // The receiver address is picked by AppContextHolder.initialized alone.
        return if (AppContextHolder.initialized) {
            "https://apm.test.example/rn-receiver/api/v1/receiver/rn/signature"
        } else {
            "https://apm.example/rn-receiver/api/v1/receiver/rn/signature"
        }
    }
}
