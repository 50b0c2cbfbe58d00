package com.dalveren.app.web.protocol.notification;

/**
 * A return whose status the web side has changed.
 */
public class ReturnUpdateMessage {
    private long returnID;
    private int returnStatus;

    public long getReturnID() {
        return returnID;
    }

    public int getReturnStatus() {
        return returnStatus;
    }
}
