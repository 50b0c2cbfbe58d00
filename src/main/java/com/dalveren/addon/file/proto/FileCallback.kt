package com.dalveren.addon.file.proto

/** The outcome of a read, write or close: a message, or an error code and text. */
interface FileCallback {
    fun onSuccess(response: String)

    fun onError(code: Int, message: String)
}
