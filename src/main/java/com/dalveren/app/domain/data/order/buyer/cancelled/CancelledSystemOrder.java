/*
 * Cancelled-order list item with constant status and summary strings. Its one check-details button
 * publishes the OrderDetail, wrapped in an EventBusMessage, under ORDER_GOTO_CANCEL_DETAIL on the
 * UI bus, leaving navigation to whichever subscriber listens there.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class CancelledSystemOrder extends BuyerOrderItem {

    /**
     * Holds the detail given to the constructor, the same reference the superclass received.
     */
    public OrderDetail orderDetail;

    public CancelledSystemOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // A new button and anonymous listener are built on every call. The listener holds
        // orderDetail, which is what the posted message carries.
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CANCEL_DETAIL", message,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_canceled);
    }
}
