/*
 * Shipping entry that keeps all SellerShippingBase text and its button, and overrides only
 * getOrderId using its own stored order-detail field.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicSix extends SellerShippingBase {

    public OrderDetail orderDetail12;

    public SellerShippingBasicSix(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail12 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail12.getOrderId();
    }

}
