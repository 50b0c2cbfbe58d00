/*
 * Builds the list entry for a cancelled order. getStatusText and getSummaryText each return one
 * fixed string resource. createActionButton returns a check-details button whose click posts the
 * OrderDetail on the UI bus under ORDER_GOTO_CANCEL_DETAIL.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class CancelledUnderpaidDetailOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public CancelledUnderpaidDetailOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message wraps the whole OrderDetail rather than just the id, so the
                // subscriber receives everything this item holds.
                com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CANCEL_DETAIL", message,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // Returns the same summary resource as every other cancelled item in this package,
        // whatever the detail contains.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_canceled);
    }
}
