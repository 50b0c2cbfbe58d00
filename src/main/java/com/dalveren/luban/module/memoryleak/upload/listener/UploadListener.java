package com.dalveren.luban.module.memoryleak.upload.listener;

import com.dalveren.luban.module.koom.data.UploadTaskInfo;

/**
 * Callback that receives the task info when an upload finishes, with one method per outcome.
 */
public interface UploadListener {
    void onUploadSuccess(UploadTaskInfo uploadTaskInfo);
    void onUploadFail(UploadTaskInfo uploadTaskInfo);
}
