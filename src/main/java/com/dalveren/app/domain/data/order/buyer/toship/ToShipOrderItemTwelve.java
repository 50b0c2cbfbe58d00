/*
 * Adapts an OrderDetail into a to-ship buyer row. The row has a constant label resource and a
 * summary sentence built from the ship-by date. Its contact button posts the order to the UI event
 * bus under the chat key, and receivers of that key react to it.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ToShipOrderItemTwelve extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ToShipOrderItemTwelve(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton getContactSellerAction() {
        return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CHAT", new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail), com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        String shipByDateStr = "";
        // A ship-by date at or below zero yields "" immediately. Only positive dates are formatted
        // with the "ES" argument and inserted into the template string.
        if (orderDetail.getShipByDate() <= 0) return shipByDateStr;
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_will_ship_by_date, com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
    }
}
