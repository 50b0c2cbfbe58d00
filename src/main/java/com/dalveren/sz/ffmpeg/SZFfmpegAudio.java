package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * FFmpeg audio decoder for one stream ("aac" or "mp3"): compressed samples go in through
 * queueInputBuffer, decoded frames come back through the callback.
 */
public class SZFfmpegAudio {
    public interface ISZFfmpegAuidoCallback {
        void onAudioFrame(long timeUs, int frameSize, long frameValue, int sampleRate);

        void onAudioOutputFormatChange(int sampleRate, int channelCount);
    }

    private long nativeContext;
    private ISZFfmpegAuidoCallback callback;

    public SZFfmpegAudio(String codec, int sampleRate, int channelCount) {
        if (FfmpegLibrary.isAvailable()) {
            nativeContext = nativeCreate(codec, sampleRate, channelCount);
        }
    }

    public void setCallback(ISZFfmpegAuidoCallback callback) {
        this.callback = callback;
    }

    public void setInitialData(ByteBuffer data) {
        if (nativeContext != 0) {
            nativeSetInitialData(nativeContext, data, data.remaining());
        }
    }

    public void start() {
        if (nativeContext != 0) {
            nativeStart(nativeContext);
        }
    }

    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
        if (nativeContext != 0) {
            nativeQueueInput(nativeContext, buffer, offset, size, timeUs, flags);
        }
    }

    public void flush() {
        if (nativeContext != 0) {
            nativeFlush(nativeContext);
        }
    }

    public void stop() {
        if (nativeContext != 0) {
            nativeStop(nativeContext);
        }
    }

    public void release() {
        if (nativeContext != 0) {
            nativeRelease(nativeContext);
            nativeContext = 0;
        }
    }

    // called from native code
    private void onAudioFrame(long timeUs, int frameSize, long frameValue, int sampleRate) {
        if (callback != null) {
            callback.onAudioFrame(timeUs, frameSize, frameValue, sampleRate);
        }
    }

    // called from native code
    private void onOutputFormatChange(int sampleRate, int channelCount) {
        if (callback != null) {
            callback.onAudioOutputFormatChange(sampleRate, channelCount);
        }
    }

    private native long nativeCreate(String codec, int sampleRate, int channelCount);

    private native void nativeSetInitialData(long context, ByteBuffer data, int size);

    private native void nativeStart(long context);

    private native void nativeQueueInput(long context, ByteBuffer buffer, int offset, int size, long timeUs, int flags);

    private native void nativeFlush(long context);

    private native void nativeStop(long context);

    private native void nativeRelease(long context);
}
