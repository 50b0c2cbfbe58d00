package com.dalveren.addon.filepicker.proto

/** The files picked, or an error code and text. */
interface FilePickerCallback {
    fun onSuccess(files: List<FileInfo>)

    fun onError(code: Int, message: String)
}
