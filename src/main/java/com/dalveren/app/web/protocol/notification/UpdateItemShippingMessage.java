package com.dalveren.app.web.protocol.notification;

/**
 * The web side's note that an item's shipping has changed: which shop's item. It is handed on
 * whole to the listeners of "passDataItemShipping".
 */
public class UpdateItemShippingMessage {
    public int shopID;
    public long itemID;
}
