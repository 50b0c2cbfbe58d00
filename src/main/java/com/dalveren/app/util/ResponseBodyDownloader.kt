/*
 * Streams an HTTP response body into a file through AtomicFile and returns a file Uri. It returns
 * null when there is no body or an IOException occurs.
 */
package com.dalveren.app.util

import android.net.Uri
import androidx.core.util.AtomicFile
import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

object ResponseBodyDownloader {

    @JvmStatic
    fun download(body: ResponseBody?, pathName: String): Uri? {
        if (body == null) {
            return null
        }
        val atomicFile = AtomicFile(File(pathName))
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        return try {
            val data = ByteArray(4096)
            inputStream = body.byteStream()
            // AtomicFile writes elsewhere and replaces the base file only on finishWrite, so a
            // failed download leaves any earlier file in place.
            outputStream = atomicFile.startWrite()
            var count = 0
            while ((inputStream.read(data).also { count = it }) != -1) {
                outputStream.write(data, 0, count)
            }
            atomicFile.finishWrite(outputStream)
            // Cleared so that finally does not call failWrite on a committed stream; if it is
            // still set, failWrite discards the partial data.
            outputStream = null
            Uri.fromFile(atomicFile.baseFile)
        } catch (e: IOException) {
            AppLogger.error(e)
            null
        } finally {
            inputStream?.close()
            outputStream?.let { atomicFile.failWrite(it) }
        }
    }
}
