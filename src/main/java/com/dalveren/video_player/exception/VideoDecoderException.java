package com.dalveren.video_player.exception;

import com.dalveren.video_player.extension.SSZBaseVideoDecoderException;

/**
 * Adds no state. Because it derives from SSZBaseVideoDecoderException, it is a checked exception
 * that callers must catch or declare.
 */
public class VideoDecoderException extends SSZBaseVideoDecoderException {

  /**
   * @param message The detail message for this exception.
   */
  public VideoDecoderException(String message) {
    super(message);
  }

  /**
   * @param message The detail message for this exception.
   * @param cause The cause of this exception.
   */
  public VideoDecoderException(String message, Throwable cause) {
    super(message, cause);
  }
}
