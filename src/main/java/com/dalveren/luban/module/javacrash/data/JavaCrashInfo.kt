/*
 * Wraps a raw crash string as a report that travels only as JSON: the protobuf mapping yields
 * null, and the string is sent over HTTP only when Gson can parse it. Both getters simply delegate
 * to the matching map methods.
 */
package com.dalveren.luban.module.javacrash.data

import com.google.gson.Gson
import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass

internal class JavaCrashInfo(private val portalInfo: String) : CommonDataModel {
  override suspend fun mapToPbData(): DataOuterClass.Data? {
    return null
  }

  override suspend fun mapToJsonData(): String {
    return portalInfo
  }

  override fun taskName(): String {
    return "JAVA_CRASH"
  }

  override fun isPbData(): Boolean {
    return false
  }

  override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

  // True when the string parses as JSON.
  private fun isJsonStrValid(value: String): Boolean {
    return try {
      // The parsed value is thrown away; only whether Gson throws decides the result.
      Gson().fromJson(value, Any::class.java)
      true
    } catch (e: Exception) {
      false
    }
  }

  override fun isHTTPData(): Boolean {
    return isJsonStrValid(portalInfo)
  }

  override suspend fun getJsonData(): String = mapToJsonData()

  override fun reportUrl(): String {
    return portalReportUrl()
  }
}
