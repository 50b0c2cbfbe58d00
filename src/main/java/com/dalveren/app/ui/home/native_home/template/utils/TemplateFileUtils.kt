/*
 * Reads bundled assets and files into byte arrays and deletes files, logging failures and
 * returning null or false instead of throwing. File reads take the shared KeyedRwLockPool read
 * lock on the file's path, and deletes take the write lock. Reads of one path can therefore
 * overlap, while a delete waits until they finish.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.io.deleteRecursively

object TemplateFileUtils {

    val lock = KeyedRwLockPool()

    fun readAssetBytes(fileName: String): ByteArray? {
        var data: ByteArray
        var inputStream: InputStream? = null
        try {
            inputStream = ShopeeApplication.get().assets.open(fileName)
            // The stream is read to its end, whatever available() reports.
            data = inputStream.readBytes()
        } catch (e: Exception) {
            AppLogger.d(e)
            return null
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
        return data
    }

    fun readFileBytes(fileName: File): ByteArray? {
        var data: ByteArray
        // A missing file returns null before any lock is taken.
        if (!fileName.exists()) {
            return null
        }
        lock.acquire(fileName.path, true)
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(fileName)
            // The buffer is sized from available() and filled by a single read call.
            data = ByteArray(inputStream.available())
            inputStream.read(data)
        } catch (e: Exception) {
            AppLogger.d(e)
            return null
        } finally {
            try {
                lock.release(fileName.path, true)
                inputStream?.close()
            } catch (_: Exception) {
            }
        }
        return data
    }

    fun deleteFileLocked(deleteFile: File): Boolean {
        // A path that is already gone counts as deleted.
        if (!deleteFile.exists()) {
            return true
        }
        lock.acquire(deleteFile.path)
        try {
            return if (deleteFile.isDirectory) {
                deleteFile.deleteRecursively()
            } else {
                deleteFile.delete()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            e.printStackTrace()
        } finally {
            lock.release(deleteFile.path)
        }
        // Reached only after a caught exception, since both branches return inside the try.
        return false
    }

}
