/*
 * Adapts download callbacks to a preview view: a failure closes the preview, and a success hands
 * the downloaded path to saveFile as a File.
 */
package com.dalveren.filepreview.rn

import com.dalveren.filepreview.FileDownloader
import java.io.File

class PdfDownloadListener(private val target: FilePreviewBridgeListener): FileDownloader.DownloadCallback {
    override fun onError() {
        target.closePreview()
    }

    override fun onSuccess(filePath: String) {
        target.saveFile(File(filePath))
    }
}
