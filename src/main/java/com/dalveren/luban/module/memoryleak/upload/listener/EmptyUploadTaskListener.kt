/*
 * Implements UploadListener with empty success and failure callbacks, so every upload result is
 * ignored.
 */
package com.dalveren.luban.module.memoryleak.upload.listener

import com.dalveren.luban.module.koom.data.UploadTaskInfo

class EmptyUploadTaskListener : UploadListener {

    override fun onUploadSuccess(uploadTaskInfo: UploadTaskInfo) {
    }

    override fun onUploadFail(uploadTaskInfo: UploadTaskInfo) {
    }
}
