package com.dalveren.app.web.protocol.notification;

/**
 * An order the web side has cancelled.
 */
public class CancelOrderMessage {
    private long orderID;

    public long getOrderID() {
        return orderID;
    }
}
