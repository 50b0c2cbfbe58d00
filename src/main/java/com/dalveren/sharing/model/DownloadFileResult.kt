package com.dalveren.sharing.model

/** A file fetched for sharing: its local path, or why it could not be had. */
sealed class DownloadFileResult {
    data class Success(val path: String) : DownloadFileResult()

    data class Failed(val message: String) : DownloadFileResult()
}
