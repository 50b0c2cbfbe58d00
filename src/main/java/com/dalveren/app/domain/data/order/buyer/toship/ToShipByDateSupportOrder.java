/*
 * Converts an OrderDetail into a to-ship buyer row with a fixed to-ship label, a ship-by-date
 * summary and a contact-seller button. A tap on that button posts ORDER_GOTO_CHAT with the detail
 * on the UI bus. The id and date are read from the same stored detail each time they are asked
 * for.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ToShipByDateSupportOrder extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ToShipByDateSupportOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton getContactSellerAction() {
        // The button is created anew on each call. Its listener reads the orderDetail field only
        // on click and sends it as the EventBusMessage for the chat event.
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
        // Zero or negative ship-by values are treated as absent, so the result is "". Positive
        // values are formatted with "ES" and inserted into the will-ship-by resource, which keeps
        // the summary blank rather than showing an invalid date.
        if (orderDetail.getShipByDate() <= 0)
            return "";
        return AppTools
                .getFormattedString(R.string.sp_will_ship_by_date, IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }
}
