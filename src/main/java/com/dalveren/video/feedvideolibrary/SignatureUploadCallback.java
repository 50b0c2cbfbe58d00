/*
 * Preupload callback that starts the video upload once a signature arrives. On code 0 it hands the
 * vid, mid and signature to the manager's upload service, starts the upload and then clears the
 * manager's cached signature. Any other code goes to the upload callback's onError, if a callback
 * is set.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.UploadManager.UploadCallback;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager.PreuploadCallback;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class SignatureUploadCallback implements PreuploadCallback {
    public final UploadManager manager;
    public final UploadCallback callback;
    public final String vid;
    public final String mid;

    public SignatureUploadCallback(UploadManager manager, String vid, String mid, UploadCallback callback) {
        this.manager = manager;
        this.vid = vid;
        this.mid = mid;
        this.callback = callback;
    }

    @Override
    public void onPreuploadResult(UploadSignatureInfo uploadSignatureInfo, int errorCode) {
        if (errorCode == 0) {
            manager.uploadService.setUploadParams(vid, mid, uploadSignatureInfo);
            manager.uploadService.uploadVideo();
            manager.signatureInfo = null;
        } else {
            if (callback != null) {
                callback.onError(errorCode);
            }
        }
    }
}
