/*
 * Shipping entry identical to SellerShippingBase except that getOrderId reads from a separately
 * stored reference to the same order detail.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicOne extends SellerShippingBase {

    public OrderDetail orderDetail7;

    public SellerShippingBasicOne(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail7 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail7.getOrderId();
    }

}
