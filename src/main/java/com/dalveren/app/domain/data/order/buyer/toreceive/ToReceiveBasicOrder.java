/*
 * ToReceiveOrder subclass that adds only a getOrderId override, reading a separately stored
 * reference to the same order detail.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class ToReceiveBasicOrder extends ToReceiveOrder {

    public OrderDetail detail;

    public ToReceiveBasicOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.detail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return detail.getOrderId();
    }
}
