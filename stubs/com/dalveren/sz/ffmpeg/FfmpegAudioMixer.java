package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stands for the media SDK's native FFmpeg audio mixer (not rebuilt). The JVM has no FFmpeg, so
 * nothing is mixed in: the PCM queued on input 0 (the main stream) comes out as it went in, and
 * the other inputs are dropped.
 */
public class FfmpegAudioMixer {
    private ByteBuffer pending = ByteBuffer.allocate(0);

    public void initMixer(int sampleRate0, int channelCount0, int format0, int volume0,
                          int sampleRate1, int channelCount1, int format1, int volume1,
                          int outSampleRate, int outChannelCount, int outFormat) {
        pending = ByteBuffer.allocate(0);
    }

    public void dequeueInputBuffer(ByteBuffer buffer, int offset, int size, int index) {
        if (index != 0 || size <= 0) {
            return;
        }
        ByteBuffer input = buffer.duplicate();
        input.limit(offset + size);
        input.position(offset);
        ByteBuffer grown = ByteBuffer.allocate(pending.remaining() + size);
        grown.put(pending).put(input).flip();
        pending = grown;
    }

    /** Writes the mixed PCM from the buffer's position on; the number of bytes written. */
    public int dequeueOutputBuffer(ByteBuffer buffer, int index) {
        int count = Math.min(pending.remaining(), buffer.remaining());
        ByteBuffer part = pending.duplicate();
        part.limit(part.position() + count);
        buffer.duplicate().put(part);
        pending.position(pending.position() + count);
        return count;
    }

    public void release() {
        pending = ByteBuffer.allocate(0);
    }
}
