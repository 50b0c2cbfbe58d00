/*
 * Shipping entry without overrides, so every behaviour comes from SellerShippingBase and its
 * parent.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingEmptyAlt extends SellerShippingBase {

    public SellerShippingEmptyAlt(OrderDetail orderDetail) {
        super(orderDetail);
    }
}
