/*
 * Holds what one slice upload needs: the task record, a listener told of success or failure, extra
 * HTTP headers and extra multipart form fields.
 */
package com.dalveren.luban.module.memoryleak.upload

import com.dalveren.luban.module.koom.data.UploadTaskInfo
import com.dalveren.luban.module.memoryleak.upload.listener.EmptyUploadTaskListener
import com.dalveren.luban.module.memoryleak.upload.listener.UploadListener

class UploadParams(
    val taskInfo: UploadTaskInfo,
    val listener: UploadListener = EmptyUploadTaskListener(),
    val headers: HashMap<String, String> = hashMapOf(),
    val extParams: HashMap<String, String> = hashMapOf()
) {

}
