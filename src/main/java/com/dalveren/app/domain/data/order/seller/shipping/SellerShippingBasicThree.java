/*
 * Shipping entry whose sole change from SellerShippingBase is returning the order id from its own
 * field holding the constructor's order detail.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicThree extends SellerShippingBase {

    public OrderDetail orderDetail9;

    public SellerShippingBasicThree(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail9 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail9.getOrderId();
    }

}
