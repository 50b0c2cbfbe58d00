/*
 * Models a to-ship buyer order that keeps the usual to-ship label and contact-seller chat button.
 * It replaces the ship-by-date summary with a fixed offline-unpaid text, so no date is read here.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ToShipOfflineUnpaidOrder extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ToShipOfflineUnpaidOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton getContactSellerAction() {
        // The listener posts ORDER_GOTO_CHAT on the UI bus with whatever orderDetail holds when
        // tapped.
        return new ActionButton(AppTools.getString(R.string.sp_contact_seller), 0,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.post("ORDER_GOTO_CHAT", new EventBusMessage(orderDetail),
                                                EventBus.BusType.UI_BUS);
                                    }
                                });
    }

    @Override
    public String getLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public String getSummaryText() {
        // Unlike the by-date orders, there is no ship-by check: the same resource text is returned
        // for every order.
        return AppTools.getString(R.string.action_buyer_offline_unpaid_summary_text);
    }
}
