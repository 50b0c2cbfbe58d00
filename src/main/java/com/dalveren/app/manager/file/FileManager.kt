package com.dalveren.app.manager.file

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.AppExecutors
import com.ixtefen.android.appkit.logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches small remote files the app keeps a copy of (config lists such as the deep link
 * whitelist) into the app's files folder, one file per key. A later fetch under the same key
 * replaces the waiting callback, so only the newest asker hears back.
 */
object FileManager {

    /** Told where the fetched file now is, or that the fetch failed. */
    interface FetchCallback {
        fun onFileFetched(file: File)
        fun onFetchFailed(error: Exception)
    }

    @JvmStatic
    val instance: FileManager
        get() = this

    private val client by lazy { OkHttpClient() }
    private val callbacks = ConcurrentHashMap<String, FetchCallback>()

    /** The local copy of the file fetched under key (it may not exist yet). */
    fun fileFor(key: String): File = File(File(ShopeeApplication.get().filesDir, "fetched_files"), key)

    fun fetchFile(url: String, key: String, callback: FetchCallback) {
        callbacks[key] = callback
        AppExecutors.getExecutor().execute {
            try {
                val response = client.newCall(Request.Builder().url(url).build()).execute()
                response.use {
                    if (!it.isSuccessful) throw java.io.IOException("fetch of $url failed: ${it.code()}")
                    val file = fileFor(key)
                    file.parentFile?.mkdirs()
                    val bytes = it.body()?.bytes() ?: ByteArray(0)
                    val temp = File(file.parentFile, "$key.part")
                    temp.writeBytes(bytes)
                    temp.renameTo(file)
                    callbacks.remove(key)?.onFileFetched(file)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                callbacks.remove(key)?.onFetchFailed(e)
            }
        }
    }
}
