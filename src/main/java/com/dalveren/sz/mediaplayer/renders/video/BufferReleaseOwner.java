package com.dalveren.sz.mediaplayer.renders.video;

import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;

public class BufferReleaseOwner implements OutputBuffer.Owner<VideoDecoderOutputBuffer> {
    public final FfmpegVideoDecoder decoder;

    public BufferReleaseOwner(FfmpegVideoDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void releaseOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        decoder.releaseOutputBuffer(outputBuffer);
    }
}
