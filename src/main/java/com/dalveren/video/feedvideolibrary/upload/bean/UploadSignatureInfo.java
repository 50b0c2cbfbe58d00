package com.dalveren.video.feedvideolibrary.upload.bean;

import java.util.List;

/**
 * The signature reply of an upload, read from its JSON: the services to try in order, the video,
 * media and image ids, and how long its tokens stay valid (expire, in milliseconds from
 * tokenStartTime, which the receiver sets from the elapsed-realtime clock).
 */
public class UploadSignatureInfo {
    private List<SignatureBean> services;
    private String vid;
    private long mid;
    private String smid;
    private String[] mImgIds;
    private long expire;
    private long tokenStartTime;
    public boolean image_gray;

    public List<SignatureBean> getServices() {
        return services;
    }

    public String getVid() {
        return vid;
    }

    public long getMid() {
        return mid;
    }

    public String getSmid() {
        return smid;
    }

    public String[] getmImgIds() {
        return mImgIds;
    }

    public long getExpire() {
        return expire;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }
}
