package com.ixtefen.reactpush.util

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Fetches the zip at [url] into [zipPath] on the calling thread and hands the file to the
 * listener. Its content is for the folder unzipPath, which the zip's entries name.
 */
class ZipDownloadTask(
    private val client: OkHttpClient,
    private val zipPath: String,
    unzipPath: String,
    private val url: String,
    private val listener: DownloadCallbacks.ZipDownloadListener,
) {
    fun execute() {
        val call = client.newCall(Request.Builder().url(url).build())
        val file = File(zipPath)
        try {
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("Zip not downloaded. HTTP error code: ${response.code()}")
                }
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        } catch (e: Exception) {
            listener.onFailure(call, e)
            return
        }
        listener.onSuccess(file)
    }
}
