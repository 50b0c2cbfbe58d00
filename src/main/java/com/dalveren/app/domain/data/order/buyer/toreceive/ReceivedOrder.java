/*
 * To-receive item that only overrides getOrderId, reading the id from its own detail field, the
 * same object ToReceiveOrder holds.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class ReceivedOrder extends ToReceiveOrder {

    public OrderDetail detail;

    public ReceivedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.detail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return detail.getOrderId();
    }
}
