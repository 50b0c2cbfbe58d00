package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One item for the MP4 writer thread: an encoded sample (code 0, its track and data) or the end
 * of writing (100 normal, 101 aborted).
 */
public class WriterMessage {
    public static final int CODE_SAMPLE = 0;
    public static final int CODE_END = 100;
    public static final int CODE_ABORT = 101;

    public int code;
    public boolean video;
    public ByteBuffer data;
    public MediaCodec.BufferInfo info;
}
