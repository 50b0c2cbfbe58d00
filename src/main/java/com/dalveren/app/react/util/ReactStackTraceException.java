package com.dalveren.app.react.util;

/**
 * A script error of a React page as the crash reports show it: the first line of the script's
 * message, with the script's frames put before the native stack.
 */
public class ReactStackTraceException extends RuntimeException {

    public ReactStackTraceException(String message, Throwable cause) {
        super(message, cause);
    }
}
