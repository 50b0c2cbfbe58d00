package com.dalveren.app.data.viewmodel;

/**
 * Names one order list whose new-order ids are kept: the side (the seller's own shop or the buyer)
 * and the list type. getKey() is the key the ids are stored under.
 */
public class OrderKey {
    public final boolean seller;
    public final int listType;

    public OrderKey(boolean seller, int listType) {
        this.seller = seller;
        this.listType = listType;
    }

    /** side is 1 for the seller's own shop, 0 for the buyer. */
    public OrderKey(int side, int listType) {
        this(side == 1, listType);
    }

    public String getKey() {
        return "order_noti_" + (seller ? "seller" : "buyer") + "_" + listType;
    }
}
