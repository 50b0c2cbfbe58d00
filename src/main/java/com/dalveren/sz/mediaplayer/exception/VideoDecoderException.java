package com.dalveren.sz.mediaplayer.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/** A failure of the player's FFmpeg video decoder. */
public class VideoDecoderException extends DecoderException {

    public VideoDecoderException(String message) {
        super(message);
    }

    public VideoDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
