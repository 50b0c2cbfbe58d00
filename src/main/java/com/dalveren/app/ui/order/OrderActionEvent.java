/*
 * Wraps an order and a string resource id as an event bus message; the payment-received listener
 * takes the dialog title from the id and the amount from the order.
 */
package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.viewmodel.OrderDetail;

public class OrderActionEvent extends EventBusMessage {
    public OrderDetail orderDetail;
    public int titleResId;

    public OrderActionEvent(OrderDetail orderDetail, int titleResId) {
        this.orderDetail = orderDetail;
        this.titleResId = titleResId;
    }
}
