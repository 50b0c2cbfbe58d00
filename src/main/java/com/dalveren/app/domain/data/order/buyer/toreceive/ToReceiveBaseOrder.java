/*
 * Base for CollectProductTimedOrder that holds its own detail reference for getOrderId and
 * otherwise behaves exactly as ToReceiveOrder.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class ToReceiveBaseOrder extends ToReceiveOrder {

    public OrderDetail detail;

    public ToReceiveBaseOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.detail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return detail.getOrderId();
    }
}
