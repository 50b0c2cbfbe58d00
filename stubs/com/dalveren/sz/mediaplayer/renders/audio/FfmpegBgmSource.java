package com.dalveren.sz.mediaplayer.renders.audio;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;

/**
 * Stands for the media SDK's FFmpeg decoder of the background music (native, not rebuilt): the
 * JVM has no FFmpeg, so the track can't be opened and prepare reports failure.
 */
public class FfmpegBgmSource extends BgmSource {

    public FfmpegBgmSource(String path, BgmMixable mixable, int repeat, long endTimeUs, long startTimeUs,
                           long delayUs, int outSampleRate, int outChannelCount) {
        super(path, mixable, startTimeUs);
        this.sampleRate = outSampleRate;
        this.channelCount = outChannelCount;
    }

    @Override
    public boolean prepare() {
        return path != null && FfmpegLibrary.isAvailable();
    }

    @Override
    public void mixNext() {
    }

    @Override
    public void seek() {
    }

    @Override
    public void release() {
    }
}
