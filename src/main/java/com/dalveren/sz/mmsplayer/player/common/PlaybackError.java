/*
 * Carries a playback error as a numeric type and message, plus an optional cause type and cause
 * message. TimeoutTask builds one with type 5, ERROR_BIZ, cause 600 and biz_timeout.
 */
package com.dalveren.sz.mmsplayer.player.common;

public class PlaybackError {
    public final int type;
    public String message;

    /**
     * Stays 0, and causeMessage stays null, when the two-argument constructor is used.
     */
    public int causeType;
    public String causeMessage;

    public PlaybackError(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public PlaybackError(int type, String message, int causeType, String causeMessage) {
        this.type = type;
        this.message = message;
        this.causeType = causeType;
        this.causeMessage = causeMessage;
    }

    @Override
    public String toString() {
        // The text is labelled PlaybackException.
        return "PlaybackException{" +
                "type=" + type +
                ", msg='" + message + '\'' +
                ", causeType=" + causeType +
                ", causeMsg='" + causeMessage + '\'' +
                '}';
    }
}
