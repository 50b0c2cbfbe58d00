/*
 * Shipping entry that differs from SellerShippingBase only by returning the order id from its own
 * stored reference to the order detail.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicFour extends SellerShippingBase {

    public OrderDetail orderDetail10;

    public SellerShippingBasicFour(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail10 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail10.getOrderId();
    }

}
