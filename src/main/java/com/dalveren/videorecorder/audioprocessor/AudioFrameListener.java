package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;

/**
 * Where producers hand their audio: PCM ready in a buffer, a frame decoded in native memory, or a
 * change of mute state.
 */
public interface AudioFrameListener {
    void onPcmData(ByteBuffer pcm, long positionUs, int index);

    void onDecodedFrame(long timeUs, int frameSize, long frameValue, int index);

    void onMuteChanged(int index, boolean muted);
}
