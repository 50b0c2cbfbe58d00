package com.dalveren.feeds.mediapick.logger.internal;

/**
 * Where the media picker's log lines go; MediaPickLogger holds the one in use.
 */
public interface LogDelegate {

    void log(String tag, String message);

    void logMessage(String message);

    void logError(Throwable throwable, String message);
}
