package com.dalveren.sz.picuploadsdk.upload;

/**
 * Outcome of a whole batch: code 0 with the picture ids and URLs, or the failing code.
 */
public class UploadRecord {
    public int retCode;
    public String descMsg;
    public String[] imgIds;
    public String[] imgUrls;
}
