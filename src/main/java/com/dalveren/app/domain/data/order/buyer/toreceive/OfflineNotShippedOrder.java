/*
 * Extends BuyerOrderItem directly, so none of ToReceiveOrder's button or receive-day logic
 * applies. Both texts are fixed resources; the status is the same to-receive string that
 * ToReceiveOrder shows while delivery is not done.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class OfflineNotShippedOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public OfflineNotShippedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_buyer_offline_not_shipped_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_to_receive);
    }
}
