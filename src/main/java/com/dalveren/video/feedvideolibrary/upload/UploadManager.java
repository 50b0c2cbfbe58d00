package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * One upload service of a video publish (the entry of the signature list it was made for).
 * VideoUploadManager sets the signature, calls initVideo (video by vid) or initCover (media by
 * mid), then start; release and cancel end it.
 */
public abstract class UploadManager {
    public SignatureBean videoUGCSignature;
    public String filePath;
    public String remoteVideoName;
    public String vid;
    public long mid = -1;

    public void initVideo(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, String id) {
        this.filePath = videoPath;
        this.remoteVideoName = remoteVideoName;
        this.vid = id;
    }

    public void initCover(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, long duration, String id) {
        this.filePath = videoPath;
        this.remoteVideoName = remoteVideoName;
        this.mid = duration;
    }

    /** A result for this service: the given code and message, the vid or mid. */
    public PublishResult newResult(int code, String message) {
        PublishResult result = new PublishResult();
        result.retCode = code;
        result.descMsg = message;
        result.serverId = videoUGCSignature == null ? null : videoUGCSignature.getServiceid();
        result.vid = vid;
        result.mid = mid;
        return result;
    }

    public abstract void start();

    public abstract void cancel();

    public abstract void release();
}
