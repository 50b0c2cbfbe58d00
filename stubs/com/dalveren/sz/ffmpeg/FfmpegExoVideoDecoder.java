package com.dalveren.sz.ffmpeg;

import android.view.Surface;

import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;

import java.nio.ByteBuffer;

/**
 * Stands for the FFmpeg video decoder of the media SDK's native library. The JVM has no FFmpeg, so
 * no decoder context can be created: initialisation and reset give 0, as the native library does
 * when a codec can't be opened, and the calls on a context report -2, a decoding error.
 */
public final class FfmpegExoVideoDecoder {

    private FfmpegExoVideoDecoder() {
    }

    public static long ffmpegVideoInitialize(String codecName, byte[] extraData, int threads, String outputBufferClass) {
        return 0L;
    }

    public static long ffmpegVideoReset(long context) {
        return 0L;
    }

    public static int ffmpegVideoSendPacket(long context, ByteBuffer input, int inputSize, long timeUs) {
        return -2;
    }

    public static int ffmpegVideoExoReceiveFrame(long context, int outputMode, VideoDecoderOutputBuffer output,
            boolean decodeOnly) {
        return -2;
    }

    public static int exoRenderFrame(long context, Surface surface, VideoDecoderOutputBuffer output, int width,
            int height) {
        return -2;
    }

    /** Frees a decoder context; none is ever created here, so there is nothing to free. */
    public static void ffmpegVideoRelease(long context) {
        if (context != 0L) {
            throw new IllegalStateException("No FFmpeg decoder context: " + context);
        }
    }
}
