/*
 * Static helper that the refreshFrame methods of TextureFrameDecoder and DecoderHandler call with
 * a decoder and a timestamp.
 */
package com.dalveren.sz.videoengine.contracts;

public final class DecoderUtils {
    public static void seekFrame(FrameDecoder decoder, long timeStampUs) {
    }
}
