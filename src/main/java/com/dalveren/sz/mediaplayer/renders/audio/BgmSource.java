package com.dalveren.sz.mediaplayer.renders.audio;

/**
 * A background music track decoded for the mix: prepare opens it and gives its PCM format, each
 * mixNext hands the next decoded chunk to the mixable, seek goes back to the track's start.
 */
public abstract class BgmSource {
    public final String path;
    public final BgmMixable mixable;
    public final long startTimeUs;
    public int sampleRate;
    public int channelCount;
    public int encoding = 2;

    protected BgmSource(String path, BgmMixable mixable, long startTimeUs) {
        this.path = path;
        this.mixable = mixable;
        this.startTimeUs = startTimeUs;
    }

    public abstract boolean prepare();

    public abstract void mixNext();

    public abstract void seek();

    public abstract void release();
}
