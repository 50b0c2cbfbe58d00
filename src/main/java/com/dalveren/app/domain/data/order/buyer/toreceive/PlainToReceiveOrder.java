/*
 * Adds nothing to ToReceiveOrder; the button, summary and status all come from that class
 * unchanged.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class PlainToReceiveOrder extends ToReceiveOrder {
    public PlainToReceiveOrder(OrderDetail orderDetail) {
        super(orderDetail);
    }
}
