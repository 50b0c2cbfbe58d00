/*
 * Presents an OrderDetail that has a pending cancellation request as a list item. The summary text
 * includes the order's ship-by date, and the detail button posts the order under the cancel-detail
 * topic on the UI bus.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class CancelRequestedOrder extends BuyerOrderItem {

    /**
     * Passed to the superclass constructor and also kept here; the summary, the id and the click
     * listener all read this same reference.
     */
    public OrderDetail orderDetail;

    public CancelRequestedOrder(final OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(AppTools.getString(R.string.sp_check_details),
            0,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusMessage message = new EventBusMessage(orderDetail);
                    Objects.requireNonNull(orderNavigator);
                    EventBus.post("ORDER_GOTO_CANCEL_DETAIL", message, EventBus.BusType.UI_BUS);
                }
            }
        );
    }

    @Override
    public String getSummaryText() {
        // A ship-by date of zero or below counts as absent, so a value of 0 gives an empty summary
        // instead of a formatted date.
        if (this.orderDetail.getShipByDate() <= 0) {
            return "";
        }
        // For a positive date, IdHelper formats it with the "ES" argument, and the result is
        // passed as the argument to the string resource.
        return AppTools.getFormattedString(R.string.order_list_response_cancellation,
                IdHelper.formatDate(this.orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getStatusText() {
        return AppTools.getString(R.string.order_list_cancellation_requested);
    }
}
