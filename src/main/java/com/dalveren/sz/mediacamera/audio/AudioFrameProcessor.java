package com.dalveren.sz.mediacamera.audio;

/** Processes 16-bit PCM in place (speed, pitch, effects) before it is encoded. */
public interface AudioFrameProcessor {
    void configure(int sampleRate, int channelCount);

    void setSpeed(float speed);

    /** Processes {@code length} bytes of data; returns the number of bytes now valid. */
    int process(byte[] data, int length);
}
