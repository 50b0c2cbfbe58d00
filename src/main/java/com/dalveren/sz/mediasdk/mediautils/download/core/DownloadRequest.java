package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.text.TextUtils;

import java.io.File;

/**
 * What one download fetches and where it goes: the url, the target file (fileName inside
 * downloadDir, or a full path), the resource type and id it is cached under, the expected md5,
 * whether the file is an archive to unzip in place, and the key its task is known by.
 */
public class DownloadRequest {

    public final String url;
    public final String fileName;
    public final String downloadDir;
    public final int resType;
    public final String uuid;
    public final String md5;
    public final boolean needUnzip;
    public final long startOffset;
    public final long priority;
    public final String taskKey;

    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.fileName = builder.fileName;
        this.downloadDir = builder.downloadDir;
        this.resType = builder.resType;
        this.uuid = builder.uuid;
        this.md5 = builder.md5;
        this.needUnzip = builder.needUnzip;
        this.startOffset = builder.startOffset;
        this.priority = builder.priority;
        this.taskKey = !TextUtils.isEmpty(builder.taskKey) ? builder.taskKey
                : (builder.uuid != null ? builder.resType + "_" + builder.uuid : builder.url);
    }

    /** The file the download is written to. */
    public File getTargetFile() {
        File name = new File(fileName);
        if (name.isAbsolute() || TextUtils.isEmpty(downloadDir)) {
            return name;
        }
        return new File(downloadDir, fileName);
    }

    public static class Builder {
        public String url;
        public String fileName;
        public String downloadDir;
        public int resType;
        public String uuid;
        public String md5;
        public boolean needUnzip;
        public long startOffset;
        public long priority;
        public long fileSize;
        public String taskKey;

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
