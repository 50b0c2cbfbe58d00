package com.dalveren.filepreview.rn

import com.dalveren.filepreview.FileDownloader
import com.facebook.react.bridge.LifecycleEventListener
import java.io.File

/** A React file preview view: the JS file path comes in, the local file or a failure goes out. */
interface FilePreviewBridgeListener : LifecycleEventListener {

    fun showPreview(filePath: String)

    /** The file could not be had. */
    fun closePreview()

    /** The file is on disk and can be shown. */
    fun saveFile(file: File)

    fun handleDownload(filePath: String, listener: FileDownloader.DownloadCallback)
}
