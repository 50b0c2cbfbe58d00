package com.ixtefen.reactpush.util

import okhttp3.Call
import java.io.File

/** The callbacks of the bundle updater's downloads. */
object DownloadCallbacks {
    /** Hears how a zip download went: the downloaded file, or the call and why it failed. */
    interface ZipDownloadListener {
        fun onSuccess(file: File)

        fun onFailure(call: Call, e: Exception)
    }
}
