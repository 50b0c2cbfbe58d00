package com.dalveren.sz.ffmpeg;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * MediaExtractor's calls over FFmpeg's demuxer, for devices whose own extractor is blacklisted.
 */
public class FfmpegExtractor {
    private long nativeContext;

    public FfmpegExtractor() {
        if (FfmpegLibrary.isAvailable()) {
            nativeContext = nativeCreate();
        }
    }

    public void setDataSource(String path) throws java.io.IOException {
        if (nativeContext == 0 || !nativeSetDataSource(nativeContext, path)) {
            throw new java.io.IOException("ffmpeg extractor can't open " + path);
        }
    }

    public int getTrackCount() {
        return nativeContext == 0 ? 0 : nativeGetTrackCount(nativeContext);
    }

    public MediaFormat getTrackFormat(int index) {
        MediaFormat format = new MediaFormat();
        if (nativeContext != 0) {
            nativeFillTrackFormat(nativeContext, index, format);
        }
        return format;
    }

    public void selectTrack(int index) {
        if (nativeContext != 0) {
            nativeSelectTrack(nativeContext, index);
        }
    }

    public int readSampleData(ByteBuffer buffer, int offset) {
        return nativeContext == 0 ? -1 : nativeReadSampleData(nativeContext, buffer, offset);
    }

    public boolean advance() {
        return nativeContext != 0 && nativeAdvance(nativeContext);
    }

    public long getSampleTime() {
        return nativeContext == 0 ? -1 : nativeGetSampleTime(nativeContext);
    }

    public int getSampleFlags() {
        return nativeContext == 0 ? 0 : nativeGetSampleFlags(nativeContext);
    }

    public int getSampleTrackIndex() {
        return nativeContext == 0 ? -1 : nativeGetSampleTrackIndex(nativeContext);
    }

    public void seekTo(long timeUs, int mode) {
        if (nativeContext != 0) {
            nativeSeekTo(nativeContext, timeUs, mode);
        }
    }

    public void release() {
        if (nativeContext != 0) {
            nativeRelease(nativeContext);
            nativeContext = 0;
        }
    }

    private native long nativeCreate();

    private native boolean nativeSetDataSource(long context, String path);

    private native int nativeGetTrackCount(long context);

    private native void nativeFillTrackFormat(long context, int index, MediaFormat format);

    private native void nativeSelectTrack(long context, int index);

    private native int nativeReadSampleData(long context, ByteBuffer buffer, int offset);

    private native boolean nativeAdvance(long context);

    private native long nativeGetSampleTime(long context);

    private native int nativeGetSampleFlags(long context);

    private native int nativeGetSampleTrackIndex(long context);

    private native void nativeSeekTo(long context, long timeUs, int mode);

    private native void nativeRelease(long context);
}
