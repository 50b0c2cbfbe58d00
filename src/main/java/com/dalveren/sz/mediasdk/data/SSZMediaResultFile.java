package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One output file of a job: where it came from, where the compressed copy and its cover are, and
 * the video's measures.
 */
public class SSZMediaResultFile implements Serializable {

    public int sourceIndex;
    public boolean isVideo;
    public boolean hasEdit;
    public String originalUri;
    public String compressedUri;
    public String compressedVideoCoverUri;
    public long compressedVideoCoverTimestampMillis;
    public String videoCoverOriginalUri;
    public long videoCoverTimestampMillis;
    public long compressConsuming;
    public long videoDuration;
    public int outputVideoWidth;
    public int outputVideoHeight;
    public int exportVideoWidth;
    public int exportVideoHeight;
    public int videoBitrate;
    public int videoFps;
    public String originalVideoAudioPath;
    public int originalVideoAudioBitRate;
    public long originalVideoAudioDuration;
    private Map<String, SSZMediaAudioTrackModel> audioTrackMap = new HashMap<>();

    public Map<String, SSZMediaAudioTrackModel> getAudioTrackMap() {
        return audioTrackMap;
    }

    public void setAudioTrackMap(Map<String, SSZMediaAudioTrackModel> audioTrackMap) {
        this.audioTrackMap = audioTrackMap;
    }
}
