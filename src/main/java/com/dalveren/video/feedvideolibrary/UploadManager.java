/*
 * Owns a VideoUploadManager and builds an upload report from its state. reportUploadResult
 * re-initialises the service's report manager with its business id, fills the report fields and
 * sends the report. The signatureInfo field is shared with the preupload callbacks, which set it
 * after a successful preupload or clear it once an upload starts.
 */
package com.dalveren.video.feedvideolibrary;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.util.List;

/**
 * Wraps {@link VideoUploadManager} and reports upload results.
 */
public class UploadManager {
    public VideoUploadManager uploadService = null;

    public UploadSignatureInfo signatureInfo = null;

    public UploadManager(Context context) {
        uploadService = new VideoUploadManager(context);
    }

    public void reportUploadResult(int error, PublishResult publishResult) {
        uploadService.initReportManager(uploadService.bizId);

        // report keys: 15 vid, 19 mid, 23 error, 16 service id, 24 sdk index
        if (publishResult != null) {
            uploadService.reportManager.data.stringValues.put(15, publishResult.vid);
            uploadService.reportManager.data.putLong(19, publishResult.mid);
        } else if (uploadService.mSignatureInfo != null) {
            uploadService.reportManager.data.stringValues.put(15, uploadService.mSignatureInfo.getVid());
            uploadService.reportManager.data.putLong(19, uploadService.mSignatureInfo.getMid());
        }
        uploadService.reportManager.data.putInt(23, error);
        // With an SDK signature present, the service id is taken from the signature list entry at
        // sdkIndex when that index is in range, otherwise from the signature itself. Without one,
        // the literal nosdk is recorded. For example, sdkIndex 2 with a two-item list falls back
        // to the signature's own service id.
        if (uploadService.mUploadManager != null && uploadService.mUploadManager.videoUGCSignature != null) {
            List<SignatureBean> sbList = uploadService.mSignatureList;
            if (sbList != null && uploadService.sdkIndex < sbList.size()) {
                uploadService.reportManager.data.stringValues.put(16,
                        uploadService.mSignatureList.get(uploadService.sdkIndex).getServiceid());
            } else {
                uploadService.reportManager.data.stringValues.put(16,
                        uploadService.mUploadManager.videoUGCSignature.getServiceid());
            }
        } else {
            uploadService.reportManager.data.stringValues.put(16, "nosdk");
        }
        uploadService.reportManager.data.putInt(24, uploadService.sdkIndex);
        uploadService.reportManager.data.putLong(22, 0L);
        uploadService.reportManager.data.putInt(21, 0);
        uploadService.reportManager.reportUpload();
    }

    /**
     * 上传回调
     */
    public interface UploadCallback {
        void onSuccess(PublishResult result);

        void onProgress(long uploaded, long total);

        void onError(int error);
    }
}
