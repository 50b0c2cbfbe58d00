package com.dalveren.videorecorder.audioprocessor;

/**
 * Drives a set of audio producers over a timeline: one renderFrame call takes the next frame of
 * each producer and outputs their mix.
 */
public abstract class BaseProcessor {
    public abstract void addProducer(AudioProducer producer);

    public abstract void start(boolean loop);

    public abstract void renderFrame();

    /**
     * Share of the timeline rendered so far, 0..1.
     */
    public abstract float getProgress();

    public abstract void seekTo(long positionUs);

    public abstract void flush(int index);

    public abstract void refresh(AudioProducer producer);

    public abstract void setVolume(int index, int volume);

    public abstract void setMode(int index, int mode);

    public abstract void release();
}
