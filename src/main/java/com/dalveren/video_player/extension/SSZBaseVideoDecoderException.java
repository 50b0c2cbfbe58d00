/*
 * Checked exception carrying a message and an optional cause; VideoDecoderException extends it.
 */
package com.dalveren.video_player.extension;

public class SSZBaseVideoDecoderException extends Exception {
    public SSZBaseVideoDecoderException(String message) {
        super(message);
    }

    public SSZBaseVideoDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
