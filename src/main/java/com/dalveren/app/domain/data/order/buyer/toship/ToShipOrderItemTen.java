/*
 * Presents one OrderDetail as a buyer to-ship row. Its label comes from a fixed string, and its
 * summary states the ship-by date if one exists. The action button's click posts the order through
 * the UI event bus under the chat key, leaving the response to subscribers.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ToShipOrderItemTen extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ToShipOrderItemTen(OrderDetail orderDetail) {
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
        // When getShipByDate() is 0 or less, the summary is the empty string. Only a positive
        // value is passed to formatDate with "ES" and placed into the ship-by template.
        if (orderDetail.getShipByDate() <= 0) return shipByDateStr;
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_will_ship_by_date, com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
    }
}
