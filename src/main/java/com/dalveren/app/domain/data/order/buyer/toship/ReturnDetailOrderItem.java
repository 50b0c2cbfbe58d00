/*
 * Wraps an OrderDetail as a buyer order row whose label and summary come from fixed string
 * resources for a requested refund and return. Tapping its single action button posts the order
 * onto the UI event bus under the return-detail key. Any screen change is left to whatever
 * subscribes to that key.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ReturnDetailOrderItem extends BuyerOrderItem {
    /**
     * This is the same object handed to the superclass, kept here so the overrides and the click
     * listener can read it directly.
     */
    public OrderDetail orderDetail;

    public ReturnDetailOrderItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton getContactSellerAction() {
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole OrderDetail travels in the message, so the receiver gets the full
                // order rather than just its id.
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_ORDER_RETURN_DETAIL", new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail),
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_buyer_escrow_with_return_summary_text);
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_refund_n_return_requested);
    }

}
