package com.dalveren.sz.picuploadsdk.upload;

/**
 * Result of one picture upload on one service.
 */
public class UploadResult {
    public int retCode;
    public String serverId;
    public String descMsg;
    public String videoUrl;
    public String videoId;
    public String imgId;
    public int retryCount;
    public long costMillis;
    public String extraInfo;
    public long fileSize;
    public long timestamp;
}
