package com.dalveren.app.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkout (one payment over one or more orders) as the unpaid lists show it. Times are in
 * seconds.
 */
public class CheckoutItem {
    private long checkoutId;
    private int status;
    private int paymentType;
    private int paymentStatus;
    private int payByDate;
    private String paymentChannelName;
    private boolean paymentUnsupported;
    private boolean logisticsNotStarted;
    private List<OrderDetail> orderDetailList = new ArrayList<>();

    public CheckoutItem() {
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPayByDate() {
        return payByDate;
    }

    public void setPayByDate(int payByDate) {
        this.payByDate = payByDate;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public boolean isPaymentUnsupported() {
        return paymentUnsupported;
    }

    public void setPaymentUnsupported(boolean paymentUnsupported) {
        this.paymentUnsupported = paymentUnsupported;
    }

    /** Whether no order of this checkout has started its logistics yet. */
    public boolean logisticsNotStarted() {
        return logisticsNotStarted;
    }

    public void setLogisticsNotStarted(boolean logisticsNotStarted) {
        this.logisticsNotStarted = logisticsNotStarted;
    }

    public List<OrderDetail> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetail> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
