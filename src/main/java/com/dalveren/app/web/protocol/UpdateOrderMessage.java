package com.dalveren.app.web.protocol;

/**
 * The order a web page pushes as updated: its id and its shop.
 */
public class UpdateOrderMessage {
    private long orderID;
    private int shopID;

    public long getOrderID() {
        return orderID;
    }

    public int getShopID() {
        return shopID;
    }
}
