/*
 * Shipping entry that reuses SellerShippingBase for everything except getOrderId, which reads its
 * own stored order-detail reference.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingBasicTwo extends SellerShippingBase {

    public OrderDetail orderDetail8;

    public SellerShippingBasicTwo(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail8 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail8.getOrderId();
    }

}
