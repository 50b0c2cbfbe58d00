/*
 * Uploads one locally stored picture and maps the outcome onto UploadState. Construction registers
 * the instance with the app component, which is how the @Inject fileUploader gets filled before
 * upload() reads it. upload() first checks that the indexed picture file exists, then picks the
 * server-specific or the default upload.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.util.file.UploadTask
import com.dalveren.app.util.file.UploadTask.UploadState
import javax.inject.Inject

class ImageUploadTask(
    private val imageId: String,
    private val serverUrl: String?,
    private val fileServerId: Int
) : UploadTask {

    init {
        ShopeeApplication.get()
            .appComponent
            .registerFileUploader(this)
    }

    @Inject
    lateinit var fileUploader: FileUploader

    override fun upload(): UploadState {
        // When a positive server id comes with no URL, the file is looked up under index 0,
        // matching the default upload taken below. For example, id 3 with a null URL checks index
        // 0.
        val file = java.io.File(
            FileStorage.INSTANCE.getPicturesIndexedFilePath(
                imageId,
                if (fileServerId > 0 && serverUrl == null) 0 else fileServerId
            )
        ).exists()
        if (!file) {
            return UploadState.Failed(retryable = false)
        }

        val result = if (fileServerId > 0 && serverUrl != null) {
            fileUploader.uploadFileWithMode(imageId, fileServerId, serverUrl)
        } else {
            fileUploader.uploadFile(imageId)
        }

        // Only a result of 1 counts as success. Any other value is reported as retryable, unlike a
        // missing file.
        if (result != 1) {
            return UploadState.Failed(retryable = true)
        }

        return UploadState.Uploaded
    }
}
