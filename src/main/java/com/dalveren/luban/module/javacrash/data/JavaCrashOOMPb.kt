/*
 * Turns a crash sample into a protobuf Metric and reports it only over the protobuf path, with
 * JSON always null. Numbers fill the value slots and text fills the dimension slots, so a sample
 * with heapRatio 0.8 and isOOM true sends value0 = 0.8 and dimension0 = "true".
 */
package com.dalveren.luban.module.javacrash.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

internal data class JavaCrashOOMPb(val javaCrashOOM: JavaCrashOOM) : CommonDataModel {
  /**
   * Any exception while building the common info or the message is caught and turned into null, so
   * callers get no data rather than an exception.
   */
  override suspend fun mapToPbData(): DataOuterClass.Data? = runCatching {
    val commonInfo = CommonInfo().toPBCommonInfo()
    val metric = DataOuterClass.Metric.newBuilder()
      .setEventType(javaCrashOOM.eventType)
      .setValue0(javaCrashOOM.heapRatio)
      .setValue1(javaCrashOOM.vmRatio)
      .setValue2(javaCrashOOM.fdCount)
      .setValue3(javaCrashOOM.threadCount)
      .setDimension0(javaCrashOOM.isOOM.toString())
      .setDimension1(javaCrashOOM.threadName)
      .setDimension2(javaCrashOOM.exceptionName)
      .setDimension3(javaCrashOOM.exceptionMsg)
      .build()
    DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(commonInfo).build()
  }.getOrNull()

  override fun taskName(): String {
    return "JAVA_CRASH"
  }

  override fun isPbData(): Boolean {
    return true
  }

  override fun isHTTPData(): Boolean {
    return false
  }

  override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

  override suspend fun mapToJsonData(): String? = null

  override suspend fun getJsonData(): String? = mapToJsonData()

  override fun reportUrl(): String {
    return portalReportUrl()
  }
}
