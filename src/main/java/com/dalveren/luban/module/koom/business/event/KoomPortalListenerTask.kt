/*
 * Receives KOOM leak, ceiling and heap dump callbacks and turns them into reports that end in an
 * upload. A tracked ceiling or leak is recorded through ReportHelper.recordReport, and the new
 * report key goes with the dump config to DumpManager.checkAndDump. A finished dump is recorded
 * and joined by a JSON summary and a logcat capture. The three are then zipped and handed to
 * UploadService with taskType 0, the file key and the zip path. A connectivity broadcast receiver,
 * registered when the task is built, starts UploadService with taskType 1 alone.
 */
package com.dalveren.luban.module.koom.business.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomHeadDumpListener
import com.dalveren.luban.common.koom.KoomLeakListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.module.koom.business.celling.CellingType
import com.dalveren.luban.module.koom.business.dump.DumpManager
import com.dalveren.luban.module.memoryleak.upload.UploadService
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.io.File

internal class KoomPortalListenerTask(property: TaskProperty) : BasePortalTask(property),
  KoomLeakListener, KoomHeadDumpListener {

  /**
   * Starts UploadService with only taskType 1 and no file, whatever intent arrives. Nothing
   * happens when no app context is held.
   */
  internal class TaskTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      val appContext = AppContextHolder.appContext
      appContext
          ?.startService(
              Intent(appContext, UploadService::class.java).apply {
                putExtra("taskType", 1)
              },
          )
    }
  }

  init {
    // Registered once per task instance, and only if an app context is already available when the
    // task is constructed.
    AppContextHolder.appContext?.registerReceiver(TaskTriggerReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
  }

  override suspend fun reportAllExistsData() {
  }

  override suspend fun run() {
    Logger2.logDebug("KOOM_KoomPortalListenerTask", "KoomPortalListenerTask run $property")
  }

  /**
   * Read lazily on the first ceiling or leak event. The cast throws if the task was built with a
   * config other than MonitorConfigs.KoomMonitor, the type PortalTaskProvider supplies.
   */
  private val dumpConfig by LazyValue { (property.config as MonitorConfigs.KoomMonitor).dump }

  override fun onHeadDumpTriggered(reportKey: String) {
    Logger2.logDebug("KOOM_KoomPortalListenerTask", "onHeadDumpTriggered, reportKey: $reportKey")
  }

  override fun onCellingTracked(mask: Int) {
    Logger2.logDebug("KOOM_KoomPortalListenerTask", "onCellingTracked, cellingTask:$mask")
    // Collect the reasons of every celling type whose bit is set in the mask
    val reasons = ArrayList<String>()
    for (type in CellingType.values()) {
      // For example, with mask 6 (binary 110), a type whose bit is 2 matches and a type whose bit
      // is 1 does not.
      if ((type.bit and mask) != 0) {
        reasons.add(type.label)
      }
    }
    Logger2.logDebug("MEMORY_LEAK_TrackUtils", "mask is $mask, reason is $reasons")
    // The reason passed is the list's text form, such as "[a, b]", and no leak object keys are
    // attached.
    val s = ReportHelper.recordReport(KoomEventType.CELLING, reasons.toString(), emptyList())
    DumpManager.checkAndDump(s, dumpConfig)
  }

  override fun onLeakTracked(leakKeys: List<Pair<String, String>>) {
    Logger2.logInfo("KOOM_KoomPortalListenerTask", "onLeakTracked, leakKeys.size() = ${leakKeys.size}")
    // Only the first element of each pair becomes a leak object key.
    val s = ReportHelper.recordReport(KoomEventType.LEAK, "detect leaks", leakKeys.map { it.first })
    DumpManager.checkAndDump(s, dumpConfig)
  }

  override fun onHeadDumped(reportKey: String, hprofFile: File, cost: Long, isStrip: Boolean, fdInfo: String, threadInfo: String) {
    Logger2.logDebug("KOOM_KoomPortalListenerTask", "onHeadDumped->reportKey: $reportKey, file:${hprofFile.path}, cost: $cost, isStrip: $isStrip")
    val fileKey = ReportHelper.recordDumpInfo(reportKey, hprofFile, cost, isStrip, fdInfo, threadInfo)
    val jsonFile = ReportHelper.collectOomJson(fileKey)
    val logcatLogFileTask = ReportHelper.collectLogcatLog(fileKey)
    // A null path means the zip location, the JSON file or the log file could not be resolved.
    val reportFilePath = ReportHelper.zipFiles(hprofFile, fileKey, jsonFile, logcatLogFileTask)
    Logger2.logDebug("KOOM_KoomPortalListenerTask", "outputFilePath: $reportFilePath")
    if (reportFilePath == null) { Logger2.logInfo("KOOM_KoomPortalListenerTask", "reportFile not exist"); return }

    val appContext = AppContextHolder.appContext
    appContext?.startService(Intent(appContext, UploadService::class.java).apply {
      putExtra("taskType", 0)
      putExtra("fileKey", fileKey)
      putExtra("filePath", reportFilePath)
    })
  }

  override fun onHeadDumpFailed(reportKey: String, errCode: Int, errorMsg: String) {
    Logger2.logInfo("KOOM_KoomPortalListenerTask", "onHeadDumpFailed, reportKey: $reportKey, errCode: $errCode, errMsg: $errorMsg")
    ReportHelper.deleteDumpFiles()
  }
}
