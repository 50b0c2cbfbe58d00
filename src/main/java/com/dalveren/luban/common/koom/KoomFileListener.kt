package com.dalveren.luban.common.koom

/** Follows the upload of a heap file, by its key. */
interface KoomFileListener {
    fun onFileStart(fileKey: String)

    fun onFileFailed(fileKey: String, code: Int)

    fun onFileSuccess(fileKey: String)
}
