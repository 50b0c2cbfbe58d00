/*
 * Builds the list entry for a completed seller order with a plain completed-status label. The id
 * comes from the stored order detail, and all other entry text and actions are inherited from
 * BuyerOrderItem.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class SellerCompletedStatus extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public SellerCompletedStatus(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        return AppTools.getString(R.string.sp_label_order_status_completed);
    }
}
