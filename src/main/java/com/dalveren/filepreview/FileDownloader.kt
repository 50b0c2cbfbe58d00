package com.dalveren.filepreview

/** Fetches a remote file for a preview; the app supplies the downloader. */
interface FileDownloader {

    /** Told once per download: the local path of the file, or that it failed. */
    interface DownloadCallback {
        fun onError()

        fun onSuccess(filePath: String)
    }
}
