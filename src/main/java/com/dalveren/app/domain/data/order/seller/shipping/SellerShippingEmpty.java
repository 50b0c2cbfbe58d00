/*
 * Shipping entry with no overrides; all behaviour comes from SellerShippingBase and its parent.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;

public class SellerShippingEmpty extends SellerShippingBase {

    public SellerShippingEmpty(OrderDetail orderDetail) {
        super(orderDetail);
    }
}
