/*
 * Shows an unpaid order with a contact-buyer button and an unpaid label. Its description joins the
 * payment channel name and the pay-by day in one formatted string. The button's listener posts the
 * kept OrderDetail on the UI event bus under the chat key.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class PayBySellerUnpaidItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public PayBySellerUnpaidItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_contact_buyer), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // A null orderNavigator makes this throw NullPointerException, so the chat
                        // event is posted only when a navigator is set.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        // This check runs before the channel name is read. A pay-by day of 0 or less gives "", so
        // neither the channel nor the date appears.
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        // The channel name is passed before the formatted date, and the format string receives the
        // two arguments in that order.
        return AppTools.formatString(R.string.order_list_pay_by_seller,
                orderDetail.getPaymentChannelName(),
                IdHelper.formatDate(orderDetail.getPayByDay(), "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_order_status_unpaid);
    }
}
