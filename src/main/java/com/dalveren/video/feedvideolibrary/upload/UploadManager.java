package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * One upload service of a video publish (the entry of the signature list it was made for).
 * VideoUploadManager sets the signature, calls initVideo (video by vid) or initCover (media by
 * mid), then start; release and cancel end it.
 */
public abstract class UploadManager {
    public SignatureBean videoUGCSignature;

    public abstract void initVideo(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, String id);

    public abstract void initCover(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, long duration, String id);

    public abstract void start();

    public abstract void cancel();

    public abstract void release();
}
