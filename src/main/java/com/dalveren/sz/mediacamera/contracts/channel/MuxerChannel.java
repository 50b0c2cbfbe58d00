package com.dalveren.sz.mediacamera.contracts.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Where encoded tracks go (a file muxer, a stream). */
public interface MuxerChannel {
    /** Adds a track; returns its index, or -1. */
    int addTrack(MediaFormat format, boolean video);

    void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info);

    void start(String path);

    void stop();
}
