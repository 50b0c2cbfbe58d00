/*
 * To-receive item that keeps its own reference to the order detail for getOrderId and otherwise
 * inherits every behaviour of ToReceiveOrder.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class CollectBaseOrder extends ToReceiveOrder {

    public OrderDetail detail;

    public CollectBaseOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.detail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return detail.getOrderId();
    }
}
