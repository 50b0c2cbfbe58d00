/*
 * Item for a buyer order with a return request. It extends BuyerOrderItem directly and shows fixed
 * return-requested status and escrow-with-return summary strings. Its one button posts the
 * OrderDetail on the UI bus under GOTO_ORDER_RETURN_DETAIL.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ReturnRequestedOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public ReturnRequestedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // Built fresh on each call. The listener closes over orderDetail, so the message carries
        // the detail this item was created with.
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_ORDER_RETURN_DETAIL", message,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // The summary is constant and does not depend on the detail's state.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_buyer_escrow_with_return_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_refund_n_return_requested);
    }
}
