/*
 * Builds KOOM report data and packages it for upload. recordReport creates a KoomInfo under a new
 * report key, and recordDumpInfo adds the dump cost, strip flag, fd list and thread list to that
 * entry. collectOomJson serializes the entry to a JSON file, and collectLogcatLog writes recent
 * logcat output to a log file. zipFiles compresses the hprof and those two files into one zip,
 * then deletes the inputs. Output paths are resolved under KoomDependencies.fileLock, which
 * deleteDumpFiles also holds while it removes incomplete hprof files.
 */
package com.dalveren.luban.module.koom.business.event

import android.text.TextUtils
import com.dalveren.feeds.mediapick.allUnCompleteHprof
import com.dalveren.feeds.mediapick.getChildFile
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.date.PortalDateFormatter
import com.dalveren.luban.common.utils.file.FileUtils
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.module.koom.business.KoomDependencies
import com.dalveren.luban.module.koom.data.KoomInfo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object ReportHelper {

  /**
   * Entries are keyed by report key. recordDumpInfo and collectOomJson only find the entry
   * recordReport made if the same key is passed through.
   */
  var infoCache: MutableMap<String, KoomInfo> = mutableMapOf()

  internal fun recordReport(reportType: KoomEventType, reportReason: String, extraInfo: List<String>): String {
    Logger2.logDebug("KOOM_ReportHelper", "recordTrackInfo")
    val res: KoomEventType = reportType
    val typeString: String = res.name
    Logger2.logDebug("KOOM_ReportHelper", "generateLeakKey")
    val str: String = UUID.randomUUID().toString()
    val currentPortalDateString: String = PortalDateFormatter.toPortalString(Date())
    val appName: String = AppInfo.appName()
    // The random UUID makes each key distinct, so getOrPut adds a new entry in practice. The key
    // is the app name, the formatted date, the type name (such as LEAK) and the UUID, joined by
    // hyphens.
    val leakKey = "$appName-$currentPortalDateString-$typeString-$str"
    val koomInfo: KoomInfo = infoCache.getOrPut(leakKey, ::KoomInfo)
    koomInfo.reportKey = leakKey
    koomInfo.reportType = typeString
    koomInfo.dumpReason = reportReason
    koomInfo.dumpTime = System.currentTimeMillis()
    koomInfo.leakObjectKeys = extraInfo
    return leakKey
  }

  internal fun recordDumpInfo(reportKey: String, hprofFile: File, cost: Long, isStrip: Boolean, fdInfo: String, threadInfo: String): String {
    Logger2.logDebugIfEnabled("KOOM_ReportHelper", "recordDumpInfo")
    var key = reportKey
    // An empty report key falls back to the hprof file name without its extension
    if (key.isEmpty()) {
      val fileName = hprofFile.name
      // For example, k1.hprof has its last dot at index 2, which gives the key k1.
      key = fileName.substring(0, fileName.lastIndexOf("."))
    }
    val koomInfo: KoomInfo = infoCache.getOrPut(key, ::KoomInfo)
    koomInfo.reportKey = key
    koomInfo.dumpCost = cost
    koomInfo.isStrip = isStrip
    koomInfo.runningInfo.fdList = fdInfo
    koomInfo.runningInfo.threadList = threadInfo
    return key
  }

  internal fun collectOomJson(reportKey: String): File? {
    // A missing entry is serialized as a fresh KoomInfo. A null result from toJson becomes empty,
    // so the method returns null and writes no file.
    val dumpInfo: KoomInfo = infoCache[reportKey] ?: KoomInfo()
    val json: String = GsonUtils2.toJson(dumpInfo) ?: ""
    Logger2.logJson("KOOM_ReportHelper", json, "collect oom json->")
    if (TextUtils.isEmpty(json)) return null
    var dumpJsonFile: File? = null
    runCatching {
      dumpJsonFile = outputFile(reportKey, "json")
      dumpJsonFile?.writeText(json)
      Logger2.logDebug("KOOM_ReportHelper", "JSON write success: $json")
    }.onFailure {
      Logger2.logInfo("KOOM_ReportHelper", "JSON write exception: $json")
    }
    return dumpJsonFile
  }

  internal fun collectLogcatLog(reportKey: String): File? {
    // Reads the last 2000 log lines with timestamps, with stderr merged into the same stream, into
    // a file named after the report key.
    val logcatProcess: Process = ProcessBuilder().command(listOf("logcat", "-t", 2000.toString(), "-v", "time")).redirectErrorStream(true).start()
    var dumpLogFile: File? = null
    runCatching {
      dumpLogFile = outputFile(reportKey, "log")
      FileUtils.writeStreamToFile(dumpLogFile, logcatProcess.inputStream)
    }
    // The stream is closed and the process destroyed whether or not the write succeeded. Write
    // failures are swallowed.
    runCatching { logcatProcess.inputStream.close() }
    logcatProcess.destroy()
    return dumpLogFile
  }

  internal fun zipFiles(hprofFile: File, reportKey: String, jsonFile: File?, logFile: File?): String? {
    val outputZipFile: File? = outputFile(reportKey, "zip")
    // Without a JSON file, a log file or an output location, no zip is built and the hprof is left
    // in place.
    if (jsonFile == null || logFile == null || outputZipFile == null) return null
    val outputHprofFileInfo = arrayListOf<String>().apply {
      add(hprofFile.absolutePath)
      add(jsonFile.absolutePath ?: "")
      add(logFile.absolutePath ?: "")
    }
    val outputZipFilePath: String = outputZipFile.absolutePath
    var zipSuccess = true
    val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(File(outputZipFilePath))))
    try {
      zipOutputStream.use { zipOutput ->
        outputHprofFileInfo.filter { File(it).exists() }.forEach {
          val file = File(it)
          zipOutput.putNextEntry(ZipEntry(file.name))
          zipOutput.setLevel(9)
          FileInputStream(file).use { input -> input.copyTo(zipOutput, 20480) }
          zipOutput.flush()
          zipOutput.closeEntry()
        }
      }
    } catch (e: IOException) {
      Logger2.logInfo("COMMON_ZipUtil", "outputPath: $outputZipFilePath $e")
      zipSuccess = false
    }
    Logger2.logDebug("KOOM_ReportHelper", "outputPath = $outputZipFilePath, zipSuccess->$zipSuccess")
    // The hprof, JSON and log files are removed after zipping, so only the zip is kept.
    outputHprofFileInfo.forEach {
      val file = FileUtils.toFileOrNull(it) ?: return@forEach
      if (file.isDirectory) {
        FileUtils.deleteRecursively(file)
      } else {
        FileUtils.deleteQuietly(file)
      }
    }
    return outputZipFile.absolutePath
  }

  internal fun deleteDumpFiles() {
    try {
      KoomDependencies.fileLock?.lock()
      // Removes incomplete hprof files from the hprof directory. Nothing is removed when the API
      // or its directory is not set.
      KoomDependencies.api?.hprofDir()?.file?.allUnCompleteHprof()?.forEach { it.delete() }
    } finally {
      KoomDependencies.fileLock?.unlock()
    }
  }

  // Resolves a file with the given name and suffix in the output dir while holding the file lock
  private fun outputFile(fileName: String, suffix: String): File? {
    try {
      KoomDependencies.fileLock?.lock()
      return KoomDependencies.api?.outputDir()?.getChildFile(fileName, suffix)
    } finally {
      KoomDependencies.fileLock?.unlock()
    }
  }
}
