/*
 * Completed-order list item that offers a rate button; clicking it posts the OrderDetail on the UI
 * event bus under ORDER_BUYER_RATE. The status is the completed-status string, and no summary is
 * supplied.
 */
package com.dalveren.app.domain.data.order.buyer.completed;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class RateOrder2 extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public RateOrder2(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // Posting on the UI bus hands the rating flow to whichever subscriber is
                // registered for this key; this class never navigates itself.
                com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_BUYER_RATE", message,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // Returns null, not the empty string that other items use when they have no summary.
        return null;
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_completed);
    }
}
