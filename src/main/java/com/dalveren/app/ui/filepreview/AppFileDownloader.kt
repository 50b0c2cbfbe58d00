package com.dalveren.app.ui.filepreview

import com.dalveren.app.domain.interactor.FileInteractor
import com.dalveren.app.domain.interactor.UrlFileDownload
import com.dalveren.filepreview.FileDownloader
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import java.io.File

/**
 * The previews' downloader: fetches a file through the app's file interactor into the cache and
 * tells the listener where it is, or that it failed. One download at a time.
 */
class AppFileDownloader(private val fileInteractor: FileInteractor) : FileDownloader {

    val task = FileInteractor.Task()
    var listener: FileDownloader.DownloadCallback? = null
    private var pending: UrlFileDownload? = null

    private val doneListener = EventBusListener { message -> finish(message.data, true) }
    private val failedListener = EventBusListener { message -> finish(message.data, false) }

    val eventHandler: EventBusHandle = object : EventBusHandle {
        override fun register() {
            EventBus.register(FileInteractor.DOWNLOADED, doneListener, EventBus.BusType.NETWORK_BUS)
            EventBus.register(FileInteractor.DOWNLOAD_FAILED, failedListener, EventBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            EventBus.unregister(FileInteractor.DOWNLOADED, doneListener, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister(FileInteractor.DOWNLOAD_FAILED, failedListener, EventBus.BusType.NETWORK_BUS)
        }

        /** The downloads are told on the network bus only. */
        override fun registerUI() = Unit

        override fun unregisterUI() = Unit
    }

    fun download(url: String, listener: FileDownloader.DownloadCallback) {
        this.listener = listener
        val target = File.createTempFile("preview", null)
        val request = UrlFileDownload(url, target.absolutePath)
        pending = request
        eventHandler.unregister()
        eventHandler.register()
        fileInteractor.download(request, task)
    }

    /** Only the outcome of this downloader's own request counts. */
    private fun finish(data: Any?, ok: Boolean) {
        val request = pending
        if (data !== request || request == null) return
        pending = null
        eventHandler.unregister()
        val callback = listener ?: return
        if (ok) callback.onSuccess(request.filePath) else callback.onError()
    }
}
