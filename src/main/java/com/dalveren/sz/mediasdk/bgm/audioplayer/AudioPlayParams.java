package com.dalveren.sz.mediasdk.bgm.audioplayer;

/**
 * What the edit page's background-music player plays: the music file, where in it to start
 * (seekTime), the clip's length and loudness, the part of the file to use (trimStart/trimEnd) and
 * the part of the video timeline it covers (startTime/endTime, ms), and its volume.
 */
public class AudioPlayParams {
    public String path;
    public long seekTime;
    public long durationMs;
    public float loudness;
    public long trimStart;
    public long trimEnd;
    public long startTime;
    public long endTime;
    public float volume = 1.0f;
}
