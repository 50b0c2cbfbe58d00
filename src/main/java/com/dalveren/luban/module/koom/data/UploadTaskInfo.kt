package com.dalveren.luban.module.koom.data

/**
 * One slice of a heap dump upload: which file, which part of it, and how far the upload got.
 * A row of the task_info table.
 */
data class UploadTaskInfo(
    var fileKey: String = "",
    var filePath: String = "",
    var fileSize: Long = 0L,
    var partCount: Int = 0,
    var partIndex: Int = 0,
    var partSize: Int = 0,
    var isCompleted: Boolean = false,
    var retryCount: Int = 0,
    var createTime: Long = 0L
)
