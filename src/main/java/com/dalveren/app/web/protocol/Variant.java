package com.dalveren.app.web.protocol;

/**
 * One model of an item in the add-to-cart and offer sheets: its id, name, price and stock.
 */
public class Variant {
    public long modelID;
    public String name;
    public long price;
    public int stock;

    public Variant(long modelID, String name, long price, int stock) {
        this.modelID = modelID;
        this.name = name;
        this.price = price;
        this.stock = stock;
    }
}
