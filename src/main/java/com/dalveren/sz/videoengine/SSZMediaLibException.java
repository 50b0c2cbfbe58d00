package com.dalveren.sz.videoengine;

/** An export or playback failure of the video engine. */
public class SSZMediaLibException extends Exception {
    public SSZMediaLibException(String message) {
        super(message);
    }

    public int errorCode;

    public SSZMediaLibException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** An exception with its error code and message, caused by cause (may be null). */
    public static SSZMediaLibException createException(Throwable cause, int errorCode, String message) {
        return new SSZMediaLibException(message, cause, errorCode);
    }
}
