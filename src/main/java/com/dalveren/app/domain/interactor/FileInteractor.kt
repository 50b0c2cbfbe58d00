package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads files to local paths with the app's HTTP client. The outcome goes out on the bus:
 * [DOWNLOADED] with the UrlFileDownload once the file is written, [DOWNLOAD_FAILED] with it when
 * the call or the write fails.
 */
class FileInteractor(private val eventBus: EventBus, private val client: OkHttpClient) {

    /** One download in flight: cancelling its call stops it. */
    class Task {
        @Volatile
        var call: Call? = null
    }

    fun download(request: UrlFileDownload, task: Task) {
        val call = client.newCall(Request.Builder().url(request.url).build())
        task.call = call
        Thread {
            val ok = try {
                call.execute().use { response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        File(request.filePath).outputStream().use { body.byteStream().copyTo(it) }
                        true
                    } else {
                        false
                    }
                }
            } catch (e: IOException) {
                false
            }
            eventBus.post(if (ok) DOWNLOADED else DOWNLOAD_FAILED, EventBusMessage(request))
        }.start()
    }

    companion object {
        const val DOWNLOADED = "FILE_DOWNLOADED"
        const val DOWNLOAD_FAILED = "FILE_DOWNLOAD_FAILED"
    }
}
