/*
 * Holds a global enabled flag and a replaceable log delegate, which starts as a no-op
 * implementation that discards every tag, message and throwable.
 */
package com.dalveren.feeds.mediapick.logger;

import com.dalveren.feeds.mediapick.logger.internal.LogDelegate;

public class MediaPickLogger {
    public static boolean enabled;

    public static LogDelegate logger = new NoOpLogger();


    public static class NoOpLogger implements LogDelegate {

        @Override
        public void log(String tag, String message) {

        }

        @Override
        public void logMessage(String message) {

        }

        @Override
        public void logError(Throwable throwable, String message) {

        }
    }
}
