/*
 * Shows the seller an unpaid bank-transfer order. The item has a contact-buyer button that posts
 * the order on the UI event bus under the chat key, an unpaid status label, and a description that
 * names the pay-by day. The OrderDetail it receives goes to the superclass and is also kept here
 * for these methods.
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

public class BankTransferUnpaidItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public BankTransferUnpaidItem(OrderDetail orderDetail) {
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
                        // Throws NullPointerException if orderNavigator is null, which stops the
                        // chat event from being posted.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        // If there is no pay-by day, for example getPayByDay() returns 0 or a negative value, the
        // description is "" and no formatted date is shown.
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        return AppTools.formatString(R.string.action_seller_bank_transfer_unpaid_summary_text,
                IdHelper.formatDate(orderDetail.getPayByDay(), "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_order_status_unpaid);
    }
}
