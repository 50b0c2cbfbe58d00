package com.dalveren.sz.mediasdk.cover;

/**
 * A host's request to choose a cover for one video: the job, the video, the frame to start at
 * (ms), where the compressed cover goes and who is told.
 */
public class SSZMECustomVideoCoverConfig {

    private final String jobId;
    private final String videoPath;
    private final long currentTimeMillis;
    private final String compressedCoverLocalPath;
    private final CoverCallback callback;

    public SSZMECustomVideoCoverConfig(String jobId, String videoPath, long currentTimeMillis,
                                       String compressedCoverLocalPath, CoverCallback callback) {
        this.jobId = jobId;
        this.videoPath = videoPath;
        this.currentTimeMillis = currentTimeMillis;
        this.compressedCoverLocalPath = compressedCoverLocalPath;
        this.callback = callback;
    }

    public String getJobId() {
        return jobId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getCompressedCoverLocalPath() {
        return compressedCoverLocalPath;
    }

    public CoverCallback getCallback() {
        return callback;
    }
}
