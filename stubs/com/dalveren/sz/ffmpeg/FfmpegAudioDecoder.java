package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stands for the FFmpeg audio decoder of the media SDK's native library. The JVM has no FFmpeg, so
 * no decoder context can be created: initialisation and reset give 0, as the native library does
 * when a codec can't be opened, and a call on context 0 fails.
 */
public final class FfmpegAudioDecoder {

    private FfmpegAudioDecoder() {
    }

    public static long ffmpegAudioInitialize(String codecName, byte[] extraData, boolean outputFloat, int sampleRate,
            int channelCount) {
        return 0L;
    }

    public static long ffmpegAudioReset(long context, byte[] extraData) {
        return 0L;
    }

    /** -2: decoding failed. */
    public static int ffmpegAudioDecode(long context, ByteBuffer input, int inputSize, ByteBuffer output,
            int outputSize) {
        return -2;
    }

    public static int ffmpegAudioGetChannelCount(long context) {
        throw new IllegalStateException("No FFmpeg decoder context: " + context);
    }

    public static int ffmpegAudioGetSampleRate(long context) {
        throw new IllegalStateException("No FFmpeg decoder context: " + context);
    }

    /** Frees a decoder context; none is ever created here, so there is nothing to free. */
    public static void ffmpegAudioRelease(long context) {
        if (context != 0L) {
            throw new IllegalStateException("No FFmpeg decoder context: " + context);
        }
    }
}
