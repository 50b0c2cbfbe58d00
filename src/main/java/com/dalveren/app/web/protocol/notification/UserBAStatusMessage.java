package com.dalveren.app.web.protocol.notification;

/**
 * The user's new bank account check status.
 */
public class UserBAStatusMessage {
    private int BACheckStatus;

    public int getBACheckStatus() {
        return BACheckStatus;
    }
}
