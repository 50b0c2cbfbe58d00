/*
 * Shipping-tab entry for an order that still needs logistics arranged. It keeps the status and
 * contact-buyer button of SellerShippingBase but replaces the description with a fixed prompt to
 * arrange logistics.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class SellerShippingArrange extends SellerShippingBase {

    public OrderDetail orderDetail4;

    public SellerShippingArrange(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail4 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail4.getOrderId();
    }

    @Override
    public String getDescriptionText() {
        // No release-time or official-shop checks apply here, unlike the base description.
        return AppTools.getString(R.string.sp_prompt_arrange_logistics);
    }

}
