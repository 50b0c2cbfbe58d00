/*
 * Runs upload requests from intents on the IntentService worker thread: a real-time upload of one
 * file, a retry pass over stored tasks, or cancelling every running upload. Each intent first
 * passes network, wifi-only and retry-interval checks. The retry pass records its start time,
 * deletes the rows and files of keys that failed too often or were kept too long, and then
 * resubmits all uncompleted slices to UploadManager.
 */
package com.dalveren.luban.module.memoryleak.upload

import android.app.IntentService
import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.constant.NetworkConstant
import com.dalveren.luban.common.koom.KoomFileListenerHub
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.FileUtils
import com.dalveren.luban.common.utils.net.NetworkUtils2
import com.dalveren.luban.module.koom.business.KoomStorageKeys
import com.dalveren.luban.module.koom.data.UploadFailTaskInfo
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

class UploadService :
  IntentService("upload_service") {

  private var isRealTimeTask = false

  override fun onHandleIntent(intent: Intent?) {
    // Set before isUploadValid(), which reads it to exempt real-time uploads from the retry
    // interval.
    isRealTimeTask = intent?.extras?.getInt(TASK_TYPE) == TaskType.REAL_TIME
    val isUploadValid = isUploadValid()
    if (!isUploadValid) {
      Logger2.logInfo(TAG, "not meet upload condition, skip")
      return
    }

    when (intent?.extras?.getInt(TASK_TYPE)) {
      TaskType.REAL_TIME -> {
        // Missing extras fall back to empty strings, which are passed on unchanged.
        val fileKey = intent?.extras?.getString(FILE_KEY) ?: ""
        val filePath = intent?.extras?.getString(FILE_PATH) ?: ""
        handleRealTimeUpload(fileKey, filePath)
      }

      TaskType.RETRY -> {
        handleRetryUploadTasks()
      }

      TaskType.CANCEL -> {
        // cancel all upload tasks
        UploadManager.uploadScope.cancel(CancellationException("cancel by user", null))
      }

      else -> {
        Logger2.logDebug(TAG, "invalid action type! type: ${intent?.extras?.getInt(TASK_TYPE)}")
      }
    }
  }

  private fun isUploadValid(): Boolean {
    // check available network
    val connectivityManager = AppContextHolder.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val networkInfo = connectivityManager?.activeNetworkInfo

    // No active network, or one that reports not available, rejects every task type.
    if (networkInfo == null || !networkInfo.isAvailable) {
      return false
    }

    // check wifi-only config
    if ((MonitorConfigs.koomMonitor.upload.uploadOnlyWifi && NetworkUtils2.networkType() != NetworkConstant.NETWORK_STATUS_WIFI)) {
      return false
    }

    // check upload interval
    val currentTimeMillis = System.currentTimeMillis()
    val lastRetryUploadTime = KoomStorageKeys.lastRetryUploadTime
    val uploadInterval = currentTimeMillis - lastRetryUploadTime
    // A stored time of 0 means no retry run yet, so the check passes. Otherwise a non-real-time
    // run within uploadIntervalMs of the last retry run is skipped.
    return if (!isRealTimeTask && lastRetryUploadTime != 0L && uploadInterval < MonitorConfigs.koomMonitor.upload.uploadRetryInterval) {
      false
    } else {
      true
    }
  }

  private fun handleRealTimeUpload(fileKey: String, filePath: String) {
    UploadManager.upload(fileKey, filePath)
  }

  private fun handleRetryUploadTasks() {
    // record this run's start time
    MmkvStore.putValue(KoomStorageKeys.lastRetryUploadTimeKey, System.currentTimeMillis())

    // step1, clean all tasks(both local db and disk-cache) that have exceeded the limit
    val uploadFailTasks = TaskInfoDao.taskTable
      .queryAll()
      .filter { it.retryCount > 5 }
      // sets failType
      .map {
        // Each slice row over the limit yields its own entry, so one file key can appear several
        // times here.
        UploadFailTaskInfo(it.fileKey, it.filePath, UploadLimit.OVER_PIECE_RERTY_COUNT)
      }
      .toList()
    val uploadFailTaskKeyList = uploadFailTasks.map { it.fileKey }

    val overTimeTasks = TaskInfoDao.taskTable.queryAll()
      .filter {
        System.currentTimeMillis() - it.createTime >
          MonitorConfigs.koomMonitor.upload.maxLocalSaveInterval
      }
      .map {
        UploadFailTaskInfo(it.fileKey, it.filePath, UploadLimit.OVER_SAVE_INTERVAl)
      }
      .filterNot { uploadFailTaskKeyList.contains(it.fileKey) }
    val toClearTasks = uploadFailTasks.plus(overTimeTasks).toSet()

    // Removes the rows and the dump file of each key before step 2, so that those slices are no
    // longer queried as uncompleted.
    toClearTasks.forEach {
      TaskInfoDao.taskTable.deleteByFileKey(it.fileKey)
      FileUtils.deleteQuietly(FileUtils.toFileOrNull(it.filePath))
      KoomFileListenerHub.onUploadFail(it.fileKey, it.failType.ordinal)
    }

    // step2, get completed = false tasks in db
    val unCompletedTasks = TaskInfoDao.taskTable.queryBySelection(
      "is_completed=?", arrayOf(0.toString())
    )
    Logger2.logDebug("KOOM_UploadManager", "unCompleted task size: ${unCompletedTasks.size}")
    UploadManager.executeUploadTasks(unCompletedTasks)
  }

  private object TaskType {
    const val REAL_TIME = 0
    const val RETRY = 1
    const val CANCEL = 2
  }

  companion object {
    const val TASK_TYPE = "taskType"
    const val FILE_KEY = "fileKey"
    const val FILE_PATH = "filePath"
    private const val TAG = "Leak_UploadService"
  }
}
