package com.dalveren.app.web.protocol.notification;

/**
 * An order the user has rated; hasGoodRate is 1 for a good rating.
 */
public class RateOrderMessage {
    private long orderID;
    private int hasGoodRate;

    public long getOrderID() {
        return orderID;
    }

    public int getHasGoodRate() {
        return hasGoodRate;
    }
}
