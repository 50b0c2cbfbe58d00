package com.dalveren.app.web.protocol.notification;

/**
 * A return the web side has archived.
 */
public class ArchiveReturnMessage {
    private long returnID;

    public long getReturnID() {
        return returnID;
    }
}
