/*
 * Shipping entry that overrides only getOrderId, reading it from a field set to the constructor's
 * order detail, and otherwise behaves as SellerShippingBase.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingOrderIdOnly extends SellerShippingBase {

    public OrderDetail orderDetail6;

    public SellerShippingOrderIdOnly(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail6 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail6.getOrderId();
    }

}
