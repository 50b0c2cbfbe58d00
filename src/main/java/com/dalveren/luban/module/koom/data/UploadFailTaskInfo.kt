/*
 * Records a file whose upload failed, with the upload limit that caused it.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.luban.module.memoryleak.upload.UploadLimit

data class UploadFailTaskInfo(
    var fileKey: String = "",
    var filePath: String = "",
    var failType: UploadLimit = UploadLimit.OVER_PIECE_RERTY_COUNT
)
