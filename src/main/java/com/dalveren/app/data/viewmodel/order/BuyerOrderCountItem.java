package com.dalveren.app.data.viewmodel.order;

/**
 * The buyer's order counts by state, as the order count notification (code 39) sends them: to pay,
 * to ship, shipping, returns and orders to rate.
 */
public class BuyerOrderCountItem {
    private int buyerUnpaid;
    private int buyerToShip;
    private int buyerShipping;
    private int buyerReturn;
    private int buyerRate;

    public int getBuyerUnpaid() {
        return buyerUnpaid;
    }

    public void setBuyerUnpaid(int buyerUnpaid) {
        this.buyerUnpaid = buyerUnpaid;
    }

    public int getBuyerToShip() {
        return buyerToShip;
    }

    public void setBuyerToShip(int buyerToShip) {
        this.buyerToShip = buyerToShip;
    }

    public int getBuyerShipping() {
        return buyerShipping;
    }

    public void setBuyerShipping(int buyerShipping) {
        this.buyerShipping = buyerShipping;
    }

    public int getBuyerReturn() {
        return buyerReturn;
    }

    public void setBuyerReturn(int buyerReturn) {
        this.buyerReturn = buyerReturn;
    }

    public int getBuyerRate() {
        return buyerRate;
    }

    public void setBuyerRate(int buyerRate) {
        this.buyerRate = buyerRate;
    }
}
