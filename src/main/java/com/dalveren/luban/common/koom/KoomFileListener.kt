package com.dalveren.luban.common.koom

/** Follows the upload of a heap file, by its key. */
interface KoomFileListener {
    fun onUploadStart(fileKey: String)

    fun onUploadFail(fileKey: String, errorCode: Int)

    fun onUploadSuccess(fileKey: String)
}
