package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * Measures of one compression for its report: how long it took, the video's length, the time spent
 * splitting audio, when it started, where it ran (the edit page, a template) and whether the audio
 * was split, had an audio track and succeeded.
 */
public class CompressReport {

    public final long costTime;
    public final long videoDuration;
    public final long splitAudioTime;
    public final long startTime;
    public final String source;
    public boolean splitAudio;
    public boolean hasAudioTrack;
    public boolean success = true;

    public CompressReport(long costTime, long videoDuration, long splitAudioTime, long startTime, String source,
                          boolean splitAudio) {
        this.costTime = costTime;
        this.videoDuration = videoDuration;
        this.splitAudioTime = splitAudioTime;
        this.startTime = startTime;
        this.source = source;
        this.splitAudio = splitAudio;
    }
}
