package com.dalveren.app.util.file

/**
 * In both shown tasks, a missing local file fails as not retryable and an uploader failure as
 * retryable.
 */
interface UploadTask {

    fun upload(): UploadState

    sealed class UploadState {
        object Uploaded : UploadState()

        /**
         * @param [retryable] Whether it's worth retrying the upload
         */
        class Failed(val retryable: Boolean) : UploadState()
    }
}
