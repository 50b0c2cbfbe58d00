/*
 * Mutable upload settings: maxFileSize 1048576 (1024 × 1024), one thread, three retries.
 */
package com.dalveren.sz.picuploadsdk;

public class UploadConfig {
    public int maxFileSize = 1048576;
    public int threadCount = 1;
    public int retryCount = 3;

    public UploadConfig() {
    }
}
