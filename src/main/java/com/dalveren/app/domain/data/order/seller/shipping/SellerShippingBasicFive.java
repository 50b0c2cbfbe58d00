/*
 * Shipping entry that changes only the id source, reading it from its own copy of the order
 * detail; status, description and button come from SellerShippingBase.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicFive extends SellerShippingBase {

    public OrderDetail orderDetail11;

    public SellerShippingBasicFive(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail11 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail11.getOrderId();
    }

}
