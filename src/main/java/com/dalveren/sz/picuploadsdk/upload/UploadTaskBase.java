package com.dalveren.sz.picuploadsdk.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * One picture upload on one signed service. UploadSDKManager calls init, setListener and start
 * for each picture, and cancel when it moves to the next service.
 */
public abstract class UploadTaskBase {

    public abstract void init(String filePath, String fileId, SignatureBean signature, int bizType, boolean useQuic);

    public abstract void setListener(UploadListener listener);

    public abstract void start();

    public abstract void cancel();
}
