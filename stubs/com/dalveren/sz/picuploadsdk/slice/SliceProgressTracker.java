package com.dalveren.sz.picuploadsdk.slice;

import com.dalveren.sz.picuploadsdk.ussupload.UssUploadListener;

/**
 * Stand-in for the USS slice client (an outside storage service): adds up the bytes of the
 * finished parts and reports them against the file size.
 */
public class SliceProgressTracker {
    public final long totalSize;
    public final UssUploadListener listener;
    public long uploaded;

    public SliceProgressTracker(long totalSize, UssUploadListener listener) {
        this.totalSize = totalSize;
        this.listener = listener;
    }

    public synchronized void add(long bytes) {
        uploaded += bytes;
        if (listener != null) {
            listener.onProgress(uploaded, totalSize);
        }
    }
}
