/*
 * Uploads one locally stored video to a fixed server address and maps the result onto UploadState.
 * As in the image task, the init block registers the instance so that fileUploader is injected.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.util.file.UploadTask
import com.dalveren.app.util.file.UploadTask.UploadState
import java.io.File
import javax.inject.Inject

class VideoUploadTask(
    private val videoId: String,
    private val serverUrl: String
) : UploadTask {

    init {
        ShopeeApplication.get()
            .appComponent
            .registerFileUploader(this)
    }

    @Inject
    lateinit var fileUploader: FileUploader

    override fun upload(): UploadState {
        val pathManager = FileStorage.INSTANCE
        val filePath = pathManager.getVideoPath(videoId)
        val file = File(filePath)
        // A missing file is reported as not retryable, since retrying cannot make it appear. By
        // contrast, a startUpload result other than 1 is retryable, and only 1 means Uploaded.
        if (!file.exists()) {
            return UploadState.Failed(retryable = false)
        }

        val result = fileUploader.startUpload(
            videoId,
            pathManager.getVideoPath(videoId),
            serverUrl,
            24576
        )
        if (result != 1) {
            return UploadState.Failed(retryable = true)
        }

        return UploadState.Uploaded
    }
}
