package com.dalveren.addon.file.proto

/** The outcome of an open: the file's id and absolute path, or an error code and text. */
interface FileOpenCallback {
    fun onSuccess(id: String, path: String)

    fun onError(code: Int, message: String)
}
