/*
 * Passes an OrderDetail straight to OrderInfoFactory.OrderItem and adds no behaviour of its own.
 */
package com.dalveren.app.domain.data.order.xfactory;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class OrderDetailItem extends OrderInfoFactory.OrderItem {

    public OrderDetailItem(OrderDetail orderDetail) {
        super(orderDetail);
    }
}
