package com.dalveren.app.web.protocol.notification;

/**
 * A checkout the web side has just created.
 */
public class CreateNewCheckoutMessage {
    private long checkoutID;

    public long getCheckoutID() {
        return checkoutID;
    }
}
