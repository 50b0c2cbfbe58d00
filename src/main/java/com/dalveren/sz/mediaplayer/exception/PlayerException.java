package com.dalveren.sz.mediaplayer.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/** A failure of the player's FFmpeg decoders. */
public class PlayerException extends DecoderException {

    public PlayerException(String message) {
        super(message);
    }

    public PlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
