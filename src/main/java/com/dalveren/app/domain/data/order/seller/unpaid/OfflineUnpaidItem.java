/*
 * Lets the seller confirm payment for an unpaid offline order. Tapping the payment-received button
 * wraps the order and a popup text resource in an OrderActionEvent and posts it on the UI event
 * bus. The description and the label are fixed strings that do not depend on the order.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.order.OrderActionEvent;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class OfflineUnpaidItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public OfflineUnpaidItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_label_payment_received), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The other unpaid items post a plain EventBusMessage. This one posts an
                        // OrderActionEvent that carries the popup text resource id together with
                        // the order.
                        OrderActionEvent event = new OrderActionEvent(orderDetail,
                                R.string.action_seller_offline_unpaid_popup_text);
                        // Throws NullPointerException when orderNavigator is null, before anything
                        // is posted.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_PAYMENT_RECEIVED", event, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        return AppTools.getString(R.string.action_seller_offline_unpaid_summary_text);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_order_status_unpaid);
    }
}
