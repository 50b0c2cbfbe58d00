package com.dalveren.sz.mediaplayer.renders.video;

import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderOutputBuffer;

public class BufferReleaseOwner implements SSZMediaVideoDecoderOutputBuffer.Owner {
    public final FfmpegVideoDecoder decoder;

    public BufferReleaseOwner(FfmpegVideoDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void releaseOutputBuffer(SSZMediaVideoDecoderOutputBuffer outputBuffer) {
        decoder.releaseOutputBuffer(outputBuffer);
    }
}
