/*
 * Shows a completed order that still needs a rating. The rate button posts the order on the UI
 * event bus under the buyer-rate key. The description shows the rate-by deadline when there is
 * one, and the label is the completed-tab string.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class RateDeadlineItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public RateDeadlineItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_label_rate), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // Throws NullPointerException when orderNavigator is null, so the rate
                        // event is posted only while a navigator is set.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_BUYER_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public String getDescription() {
        // If there is no deadline, because getRateByDate() returns 0 or a negative value, the
        // description is "" and no date is formatted.
        if (orderDetail.getRateByDate() <= 0) {
            return "";
        }
        return AppTools.formatString(R.string.sp_rate_by_day,
                IdHelper.formatDate(orderDetail.getRateByDate(), "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_tab_seller_completed);
    }
}
