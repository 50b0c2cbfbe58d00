package com.dalveren.app.data.viewmodel.order;

/**
 * The seller's order counts by state, as the order count notification (code 39) sends them: to
 * pay, to ship, to receive and returns.
 */
public class SellerOrderCountItem {
    private int sellerToPay;
    private int sellerToShip;
    private int sellerToReceive;
    private int sellerToReturn;

    public int getSellerToPay() {
        return sellerToPay;
    }

    public void setSellerToPay(int sellerToPay) {
        this.sellerToPay = sellerToPay;
    }

    public int getSellerToShip() {
        return sellerToShip;
    }

    public void setSellerToShip(int sellerToShip) {
        this.sellerToShip = sellerToShip;
    }

    public int getSellerToReceive() {
        return sellerToReceive;
    }

    public void setSellerToReceive(int sellerToReceive) {
        this.sellerToReceive = sellerToReceive;
    }

    public int getSellerToReturn() {
        return sellerToReturn;
    }

    public void setSellerToReturn(int sellerToReturn) {
        this.sellerToReturn = sellerToReturn;
    }
}
