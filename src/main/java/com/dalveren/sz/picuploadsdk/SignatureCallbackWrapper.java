/*
 * Sits between UploadSDKManager and the listener built in PicUploader. A result with code 0 first
 * stores the signature on PicUploader, and then every result, success or not, is forwarded to the
 * wrapped listener if one is set. The order matters because that listener clears the cached
 * signature after starting the upload.
 */
package com.dalveren.sz.picuploadsdk;

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.upload.UploadSDKManager;

public class SignatureCallbackWrapper implements UploadSDKManager.PreuploadListener {
    public final UploadSDKManager.PreuploadListener callback;
    public final PicUploader uploader;

    public SignatureCallbackWrapper(PicUploader picUploader, UploadSDKManager.PreuploadListener preuploadListener) {
        this.uploader = picUploader;
        this.callback = preuploadListener;
    }

    @Override // com.dalveren.sz.picuploadsdk.upload.UploadSDKManager.PreuploadListener
    public void onResult(UploadSignatureInfo uploadSignatureInfo, int i) {
        if (i == 0) {
            this.uploader.signatureInfo = uploadSignatureInfo;
        }
        UploadSDKManager.PreuploadListener preuploadListener = this.callback;
        if (preuploadListener != null) {
            preuploadListener.onResult(uploadSignatureInfo, i);
        }
    }
}
