/*
 * Enforces age and size limits on the log directory and uploads its files through the configured
 * handler. trimLogs first deletes files older than maxLogAge, then deletes the oldest files until
 * the directory fits maxTotalSize. upload checks the last upload time kept in SharedPreferences
 * and, when due, renames each file with an "-uploading" suffix, passes it to the handler and
 * deletes it. It then posts the outcome to the callback on the main thread.
 */
package com.dalveren.splogger

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.dalveren.sdk.directorySize
import com.dalveren.splogger.data.LoggerConfig
import java.io.File

internal class LogUploader(val config: LoggerConfig) {

    /**
     * Every callback from upload is posted through this, so results reach the caller on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun trimLogs() {
        val logDir = getLogDir()
        val currentTime = System.currentTimeMillis()

        // Delete expired logs
        logDir.listFiles()?.filter { it.lastModified() + config.maxLogAge < currentTime }?.forEach { it.delete() }

        // Trim log dir if over size
        val dirSize = logDir.directorySize()
        val maxSize = config.maxTotalSize
        if (dirSize > maxSize) {
            // Deletes the oldest files until the freed bytes exceed the excess: with 25 MB used
            // and a 20 MB limit, removing 3 MB and then 3 MB frees 6 MB, which is more than 5 MB,
            // so it stops.
            var toDelete = dirSize - maxSize
            var size = 0L
            run {
                logDir.listFiles()?.sortedBy { it.lastModified() }?.forEach {
                    size += it.directorySize()
                    it.delete()
                    if (size > toDelete) {
                        // Leaves the forEach early by returning from the run block.
                        return@run
                    }
                }
            }
        }
    }

    private fun uploadLogs() {
        val logDir = getLogDir()
        val files = logDir.listFiles()?.map {
            // Files already marked uploading, left when an earlier upload threw partway, are sent
            // without renaming.
            if (!it.name.contains("uploading")) {
                val newName = "${it.nameWithoutExtension}-uploading.log"
                val uploadFile = File(logDir, newName)
                if (uploadFile.exists()) uploadFile.delete()
                it.renameTo(uploadFile)
                uploadFile
            } else {
                it
            }
        } ?: emptyList()
        // Checked after renaming, so a missing handler fails with the files already renamed.
        val uploadHandler = config.uploadHandler ?: throw IllegalStateException("LogUploadHandler not found")
        files.forEach {
            uploadHandler.consume(it)
            it.delete()
        }
    }

    fun getLogDir(): File {
        val dir = config.logDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Stores value when key is absent, then returns the stored long.
     */
    fun getOrPutLong(pref: SharedPreferences, key: String, value: Long): Long {
        return pref.run {
            if (!contains(key)) {
                edit().putLong(key, value).apply()
            }
            getLong(key, value)
        }
    }

    fun upload(checkInterval: Boolean, callback: Splogger.ResultCallback) {
        val currentTime = System.currentTimeMillis()
        val lastUploadTime = getOrPutLong(config.pref, "LAST_UPLOAD_TIME_PREF_KEY", 0L)

        // Passing false for checkInterval forces an upload.
        if (!checkInterval || currentTime - lastUploadTime > config.uploadInterval) {
            // Upload
            kotlin.runCatching {
                uploadLogs()
                // The time is saved only after every file is consumed, so after a failure the next
                // call tries again.
                config.pref.edit().putLong("LAST_UPLOAD_TIME_PREF_KEY", currentTime).apply()
            }.onFailure {
                // Give the file that was last being written its original name back
                val lastEditFileName = config.pref.getString("LAST_EDIT_FILE_PREF_KEY", "")
                if (!lastEditFileName.isNullOrBlank()) {
                    val currentFile = File(getLogDir(), lastEditFileName)
                    val uploadingFile = File(getLogDir(), "${currentFile.nameWithoutExtension}-uploading.log")
                    if (uploadingFile.exists() && !currentFile.exists()) {
                        uploadingFile.renameTo(currentFile)
                    }
                }
                mainHandler.post {
                    callback.onFailed(it.message ?: "")
                }
            }.onSuccess {
                mainHandler.post {
                    callback.onSuccess()
                }
            }
        } else {
            // Last upload is still within the interval
            mainHandler.post {
                callback.onStart()
            }
        }
    }
}
