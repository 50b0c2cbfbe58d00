/*
 * Splits a heap-dump file into fixed-size slices, records one task row per slice in the local task
 * table, and uploads the unfinished slices on a shared coroutine scope. upload() creates the slice
 * rows once per file key, then hands the uncompleted rows to executeUploadTasks(), which reads
 * each slice's bytes and runs an UploadPartJob with retries. The object is also the UploadListener
 * passed to each job: onUploadFail() bumps the stored retry count, and onUploadSuccess() marks the
 * slice done and, once every slice of the key is done, deletes the rows and the file.
 */
package com.dalveren.luban.module.memoryleak.upload

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomFileListenerHub
import com.dalveren.luban.common.utils.file.FileUtils
import com.dalveren.luban.module.koom.data.UploadTaskInfo
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoDao
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoTable
import com.dalveren.luban.module.memoryleak.upload.listener.UploadListener
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object UploadManager : UploadListener {

  private val uploadExecutor: ThreadPoolExecutor by lazy {
    ThreadPoolExecutor(
      0,
      10,
      60 * 1000L,
      TimeUnit.MILLISECONDS,
      ArrayBlockingQueue(10000)
    )
  }

  /**
   * Every upload coroutine runs on this scope, and UploadService's cancel action cancels it as a
   * whole.
   */
  internal val uploadScope: CoroutineScope by lazy {
    CoroutineScope(uploadExecutor.asCoroutineDispatcher())
  }

  /**
   * A failed slice: each call adds one to retryCount and saves it. UploadService later clears file
   * keys whose slices have retryCount above 5.
   */
  override fun onUploadFail(uploadTaskInfo: UploadTaskInfo) {
    uploadTaskInfo.retryCount = uploadTaskInfo.retryCount + 1
    // update retry count in local db
    TaskInfoDao.updateTask(uploadTaskInfo)
  }

  /**
   * Completion is judged from the rows in the database, not from memory, so slices finished in
   * earlier runs count toward the all-completed check.
   */
  override fun onUploadSuccess(uploadTaskInfo: UploadTaskInfo) {
    uploadTaskInfo.isCompleted = true
    TaskInfoDao.updateTask(uploadTaskInfo)
    // check if all task with the target file-key is completed,
    // if so, we do the file clean work
    val uploadFileKey = uploadTaskInfo.fileKey
    val tasks = TaskInfoDao.taskTable.queryByFileKey(uploadFileKey)
    val isAllCompleted = tasks.all { it.isCompleted }
    // upload completed, delete all task info in local db
    if (isAllCompleted) {
      TaskInfoDao.taskTable.deleteByFileKey(uploadFileKey)
    }
    // when all task with the target file-key is completed, we need to clean the koom file.
    if (isAllCompleted) {
      val leakFile = FileUtils.toFileOrNull(uploadTaskInfo.filePath)
      FileUtils.deleteQuietly(leakFile)
      KoomFileListenerHub.onUploadSuccess(uploadTaskInfo.fileKey)
    }
  }

  fun upload(fileKey: String, filePath: String) {
    val file = File(filePath)
    if (!file.exists() || file.length() == 0L) {
      Logger2.logInfo("KOOM_UploadManager", "upload: file: $filePath not exist or empty")
      return
    }
    // The length is compared in whole slices, e.g. a 3,500,000-byte file counts as 3 against
    // uploadFileMaxSize.
    if (file.length() / SLICE_SIZE >= MonitorConfigs.koomMonitor.upload.uploadFileMaxSize) {
      Logger2.logInfo(
        "KOOM_UploadManager",
        "upload: file size ${file.length() / 1024.0F / 1024.0F} exceed the max-upload-file-size " +
          "${MonitorConfigs.koomMonitor.upload.uploadFileMaxSize / 1024.0F / 1024.0F}"
      )
      return
    }

    // split the file into slice tasks, unless tasks for this key already exist
    if (TaskInfoDao.taskTable.queryByFileKey(fileKey).isEmpty()) {
      val taskFile = File(filePath)
      if (!taskFile.exists()) {
        Logger2.logInfo("KOOM_TaskManager", "file not exist")
      } else {
        val fileLength = taskFile.length()
        val tasks = ArrayList<UploadTaskInfo>()
        // Ceiling division, e.g. 2,500,000 bytes gives 2 full slices plus a remainder of 402,848
        // bytes, so 3 slices.
        val sliceCount = (fileLength / SLICE_SIZE + if (fileLength % SLICE_SIZE != 0L) 1 else 0).toInt()
        for (sliceIndex in 0 until sliceCount) {
          val lastIndex = sliceCount - 1
          // Only the last slice is short: 2,500,000 - 2 * 1,048,576 = 402,848 bytes for index 2.
          val sliceSize = if (sliceIndex != lastIndex) SLICE_SIZE else (fileLength - lastIndex * SLICE_SIZE).toInt()
          tasks.add(UploadTaskInfo(fileKey, filePath, fileLength, sliceCount, sliceIndex, sliceSize, false, 0, 0L))
        }
        val table = TaskInfoDao.taskTable
        // All slice rows go in one transaction, so if an insert throws, endTransaction rolls back
        // and no partial slice set is left for the key.
        table.db?.beginTransaction()
        try {
          tasks.forEach {
            val values = TaskInfoTable.toContentValues(it)
            TaskInfoTable.db?.insert("task_info", null, values)
          }
          table.db?.setTransactionSuccessful()
        } catch (e: Throwable) {
          Logger2.logInfo("KOOM_TaskInfoTable", "addAll, err: ${e.message}")
        } finally {
          table.db?.endTransaction()
        }
      }
    }

    // Re-read from the database so that only slices not yet completed are uploaded, whether they
    // were just created or left from before.
    val unCompletedTasks = TaskInfoDao.taskTable.queryBySelection("file_key=? and is_completed=?", arrayOf(fileKey, "0"))
    if (unCompletedTasks.isEmpty()) {
      Logger2.logInfo("KOOM_UploadManager", "create task Failed, or not uncompleted task for this key")
    } else {
      KoomFileListenerHub.onUploadStart(fileKey)
      executeUploadTasks(unCompletedTasks)
    }
  }

  /**
   * runCatching only sees errors thrown while launching; failures inside the coroutines are
   * handled per task below.
   */
  fun executeUploadTasks(tasks: List<UploadTaskInfo>) {
    runCatching {
      uploadScope.launch {
        tasks.forEach { task ->
          launch task@{
            val params = UploadParams(task, this@UploadManager)
            val sliceData = getSliceData(params.taskInfo)
            if (sliceData == null) {
              Logger2.logInfo(TAG, "run: getSliceData() failed")
              return@task
            }
            val job = UploadPartJob(params, sliceData)
            var error: Throwable? = null
            // Up to SLICE_REQUEST_RETRY_COUNT attempts in this run; the first attempt that does
            // not throw ends the task, and after the last failure only the last error is logged.
            repeat(SLICE_REQUEST_RETRY_COUNT) {
              try {
                job.invoke()
                return@task
              } catch (e: Throwable) {
                error = e
                Logger2.logWarning(TAG, "request error: $e")
              }
            }
            Logger2.logInfo(TAG, " request failed to complete, cause = ${error?.message}")
          }
        }
      }
    }.onFailure {
      Logger2.logInfo("KOOM_UploadManager", "executeUploadTasks, err msg: ${it.message}")
    }
  }

  /**
   * Reads one slice by seeking to partIndex * SLICE_SIZE, e.g. index 2 starts at byte 2,097,152,
   * and reads at most partSize bytes.
   */
  private fun getSliceData(taskInfo: UploadTaskInfo): ByteArray? {
    val file = File(taskInfo.filePath)
    val sliceIndex = taskInfo.partIndex
    val sliceSize = taskInfo.partSize
    if (!file.exists()) {
      Logger2.logWarning(TAG, "getSliceData, file not exist")
      return null
    }
    val buffer = ByteArray(sliceSize)
    var randomAccessFile: RandomAccessFile? = null
    return try {
      randomAccessFile = RandomAccessFile(file, "r")
      randomAccessFile.seek(sliceIndex.toLong() * SLICE_SIZE)
      val read = randomAccessFile.read(buffer)
      when {
        // A short read returns only the bytes read, and reading at end of file yields null, which
        // skips the slice.
        read == -1 -> null
        read != sliceSize -> buffer.copyOf(read)
        else -> buffer
      }
    } catch (e: IOException) {
      Logger2.logDebug(TAG, "getSliceData, err: ${e.message}")
      null
    } finally {
      randomAccessFile?.close()
    }
  }

  private const val TAG = "MEMORY_LEAK_UploadJob"
  private const val SLICE_REQUEST_RETRY_COUNT = 5
  /**
   * 1024 * 1024 bytes; both the slice split and the seek offset in getSliceData depend on this
   * value.
   */
  private const val SLICE_SIZE = 1048576
}
