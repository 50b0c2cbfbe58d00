/*
 * Decorator for a preupload callback that, on error code 0, stores the returned signature info on
 * the upload manager. It then forwards the info and code unchanged to the wrapped callback, if
 * any. On any other code the manager's stored info is left as is.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager.PreuploadCallback;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class SignatureCallbackWrapper implements PreuploadCallback {

    public final UploadManager manager;
    public final PreuploadCallback cb;

    public SignatureCallbackWrapper(UploadManager manager, PreuploadCallback cb) {
        this.manager = manager;
        this.cb = cb;
    }

    @Override
    public void onPreuploadResult(UploadSignatureInfo uploadSignatureInfo, int errorCode) {
        if (errorCode == 0) {
            manager.signatureInfo = uploadSignatureInfo;
        }
        if (cb != null) {
            cb.onPreuploadResult(uploadSignatureInfo, errorCode);
        }
    }
}
