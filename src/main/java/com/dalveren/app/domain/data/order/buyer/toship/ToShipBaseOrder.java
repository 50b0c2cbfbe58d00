/*
 * Wraps an OrderDetail as a BuyerOrderItem, keeps it in a public field and answers getOrderId
 * straight from it; the cancel-requested order extends this class.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;

public class ToShipBaseOrder extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ToShipBaseOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }
}
