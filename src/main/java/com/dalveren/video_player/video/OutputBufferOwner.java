package com.dalveren.video_player.video;

import com.dalveren.video_player.extension.SSZVideoDecoderOutputBuffer;

/**
 * Wrapper class to keep a reference to the outer VideoDecoder class
 */
public class OutputBufferOwner implements SSZVideoDecoderOutputBuffer.Owner {

    public final FfmpegVideoDecoder renderer;

    public OutputBufferOwner(FfmpegVideoDecoder renderer) {
        this.renderer = renderer;
    }

    @Override
    public void releaseOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        renderer.releaseOutputBuffer(outputBuffer);
    }
}
