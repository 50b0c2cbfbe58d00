package com.dalveren.video_player.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/**
 * Adds no state of its own; both constructors pass their arguments straight to DecoderException.
 */
public class AudioDecoderException extends DecoderException {


    /**
     * @param message The detail message for this exception.
     */
    public AudioDecoderException(String message) {
        super(message);
    }

    /**
     * @param message The detail message for this exception.
     * @param cause   The cause of this exception.
     */
    public AudioDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
