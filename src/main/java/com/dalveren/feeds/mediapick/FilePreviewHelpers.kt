@file:JvmName("FilePreviewHelpers")

package com.dalveren.feeds.mediapick

import com.dalveren.filepreview.rn.FilePreviewBridgeListener
import com.dalveren.filepreview.rn.PdfDownloadListener

/** Starts a preview: a file on disk is handed over at once, anything else is downloaded first. */
fun openFile(bridge: FilePreviewBridgeListener, filePath: String) {
    val file = filePath.toFile()
    if (file != null) {
        bridge.saveFile(file)
        return
    }
    bridge.handleDownload(filePath, PdfDownloadListener(bridge))
}

