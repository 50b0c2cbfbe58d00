package com.dalveren.luban.module.memoryleak.upload.db

import com.dalveren.luban.module.koom.data.UploadTaskInfo

object TaskInfoDao {

    /**
     * Resolved lazily through the provider object, which always returns the TaskInfoTable
     * singleton.
     */
    val taskTable: TaskInfoTable by lazy(TaskInfoTableProvider)

    object TaskInfoTableProvider : () -> TaskInfoTable {
        override fun invoke(): TaskInfoTable {
            return TaskInfoTable
        }
    }

    fun updateTask(uploadTaskInfo: UploadTaskInfo) {
        val values = taskTable.toContentValues(uploadTaskInfo)
        // With no database, the update is skipped silently. Otherwise only this slice's row (its
        // file_key and part_index) is overwritten.
        if (TaskInfoTable.db == null) {
            return
        }

        TaskInfoTable.db?.update(
            "task_info",
            values,
            "file_key=? and part_index=?",
            arrayOf(uploadTaskInfo.fileKey, uploadTaskInfo.partIndex.toString())
        )
    }
}
