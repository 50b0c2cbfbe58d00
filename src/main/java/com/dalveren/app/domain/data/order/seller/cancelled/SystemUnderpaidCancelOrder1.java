/*
 * Lists an order cancelled by the system for underpayment, using an OrderDetail for its id. The
 * status and summary strings are fixed, and the details button posts the order on the UI bus when
 * clicked.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class SystemUnderpaidCancelOrder1 extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public SystemUnderpaidCancelOrder1(final OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public ActionButton getDetailAction() {
        // Creates a fresh ActionButton and anonymous listener on every call, with the label
        // resolved from resources at that moment and 0 as the second argument.
        return new ActionButton(AppTools.getString(R.string.sp_check_details),
            0,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusMessage message = new EventBusMessage(orderDetail);
                    // Throws NullPointerException if orderNavigator is null, which stops the post
                    // below from happening.
                    Objects.requireNonNull(orderNavigator);
                    EventBus.post("ORDER_GOTO_CANCEL_DETAIL", message, EventBus.BusType.UI_BUS);
                }
            }
        );
    }

    @Override
    public String getSummaryText() {
        return AppTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppTools.getString(R.string.sp_label_order_status_canceled);
    }
}
