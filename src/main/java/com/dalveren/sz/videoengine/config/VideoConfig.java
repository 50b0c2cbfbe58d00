package com.dalveren.sz.videoengine.config;

import com.dalveren.sz.graphics.Color2;

/**
 * Output of a video session: frame size, frame rate, duration (µs; Long.MAX_VALUE for an open
 * preview), clear colour, and which of the video track, the audio track and the effects pass run.
 */
public class VideoConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final long durationUs;
    public final Color2 background;
    public final boolean enableVideo;
    public final boolean enableAudio;
    public final boolean enableEffects;

    public VideoConfig(int width, int height, int frameRate, long durationUs, Color2 background,
                       boolean enableVideo, boolean enableAudio, boolean enableEffects) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.durationUs = durationUs;
        this.background = background == null ? Color2.DEFAULT : background;
        this.enableVideo = enableVideo;
        this.enableAudio = enableAudio;
        this.enableEffects = enableEffects;
    }

    /** A copy of other. */
    public VideoConfig(VideoConfig other) {
        this(other.width, other.height, other.frameRate, other.durationUs, other.background,
                other.enableVideo, other.enableAudio, other.enableEffects);
    }
}
