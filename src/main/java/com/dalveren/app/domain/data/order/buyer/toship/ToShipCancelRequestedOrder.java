/*
 * Extends the base to-ship order for orders with a cancellation request. The button opens the
 * cancellation details rather than the chat, and both label and summary are fixed cancellation
 * texts that never read the ship-by date. The order id still comes from the base class.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class ToShipCancelRequestedOrder extends ToShipBaseOrder {
    /**
     * Holds the same reference passed to the base constructor. It hides the base field of the same
     * name, and this class's listener reads this one.
     */
    public OrderDetail orderDetail;

    public ToShipCancelRequestedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public ActionButton getContactSellerAction() {
        // Each tap posts ORDER_GOTO_REQUESTED_CANCEL_DETAIL on the UI bus with the order detail
        // current at click time.
        return new ActionButton(AppTools.getString(R.string.order_list_cancellation_details), 0,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.post("ORDER_GOTO_REQUESTED_CANCEL_DETAIL",
                                                new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                                    }
                                });
    }

    @Override
    public String getSummaryText() {
        return AppTools.getString(R.string.to_ship_cancel_requested);
    }

    @Override
    public String getLabel() {
        return AppTools.getString(R.string.order_list_cancellation_requested);
    }
}
