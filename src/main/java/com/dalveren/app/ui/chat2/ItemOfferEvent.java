package com.dalveren.app.ui.chat2;

/**
 * The product a make-offer or buy-now click in the chat is about.
 */
public class ItemOfferEvent {
    public final long shopId;
    public final long itemId;

    public ItemOfferEvent(long shopId, long itemId) {
        this.shopId = shopId;
        this.itemId = itemId;
    }
}
