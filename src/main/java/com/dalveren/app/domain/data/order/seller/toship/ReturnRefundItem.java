/*
 * Models a row for an order with a return or refund request. The label, the subtitle asking for a
 * response and the button text all come from fixed string resources. Tapping the button posts the
 * order under the return-detail key on the UI event bus. It extends BuyerOrderItem directly, so it
 * has no ArrangePickupByDate behaviour.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class ReturnRefundItem extends BuyerOrderItem {

    /**
     * Kept beside the copy handed to super; read by the click listener at tap time.
     */
    public OrderDetail orderDetail;

    public ReturnRefundItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createAction() {
        // The text is a fixed resource, so unlike helper-derived text it is the same for every
        // order.
        return new BuyerOrderItem.ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // Raises NullPointerException when orderNavigator is null, preventing the post
                // below.
                Objects.requireNonNull(orderNavigator);
                // Post the navigation event on the UI bus
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_ORDER_RETURN_DETAIL", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSubtitle() {
        // Constant subtitle, independent of the order's fields.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_return_refund_need_response);
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_refund_n_return_requested);
    }
}
