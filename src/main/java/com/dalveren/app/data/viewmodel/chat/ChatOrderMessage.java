package com.dalveren.app.data.viewmodel.chat;

import java.util.List;

/** A message that shares an order: its number, status, amounts and item images. */
public class ChatOrderMessage extends ChatMessage {
    private long checkoutId;
    private String orderSN;
    private long totalPrice;
    private String currency;
    private String orderStatus;
    private List<String> imageList;
    private int listType;
    private int returnRequested;
    private long sellerEstimatedEscrow;
    private long buyerPayAmount;

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /** -1 when the message doesn't say, 1 when a refund was requested, 0 when not. */
    public int isReturnRequested() {
        return returnRequested;
    }

    public void setReturnRequested(int returnRequested) {
        this.returnRequested = returnRequested;
    }

    public long getSellerEstimatedEscrow() {
        return sellerEstimatedEscrow;
    }

    public void setSellerEstimatedEscrow(long sellerEstimatedEscrow) {
        this.sellerEstimatedEscrow = sellerEstimatedEscrow;
    }

    public long getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(long buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }
}
