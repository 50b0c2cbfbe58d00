/*
 * Writes a string to a named file inside the app-private "httpdns" directory while holding the
 * write lock of the public ReentrantReadWriteLock. Null or empty bodies and a missing HttpDNS
 * context are ignored, and I/O errors are logged rather than thrown.
 */
package com.dalveren.httpdns.utils

import android.content.Context
import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantReadWriteLock

class FileCache {

    val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    fun saveCache(body: String?, fileName: String) {
        if (TextUtils.isEmpty(body)) {
            return
        }

        val context = HttpDNS.getInstance().context
        if (null != context) {
            lock.writeLock().lock()
            var fileOutputStream: FileOutputStream? = null
            try {
                val cacheDir = context.getDir("httpdns", Context.MODE_PRIVATE)
                val create = File(cacheDir, fileName)
                // Opening the stream truncates any existing file, so each save replaces the
                // previous contents.
                fileOutputStream = FileOutputStream(create)
                fileOutputStream.write(body?.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                HttpDnsLogger.error("FileUtils", "save cache:" + e.localizedMessage)
            } finally {
                lock.writeLock().unlock()
                try {
                    fileOutputStream?.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
