/*
 * List item for a completed buyer order that overrides only the order id and the status text,
 * taking its button and summary from BuyerOrderItem.
 */
package com.dalveren.app.domain.data.order.buyer.completed;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class CompletedOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;
    public CompletedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        // The status comes from the rated string resource.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_rated);
    }
}
