/*
 * Builds the list entry for a completed seller order that can still be rated. The entry shows a
 * completed status label and a rate button whose click posts the order detail on the UI event bus.
 * When the order carries a positive rate-by date, the description names that date as the rating
 * deadline.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class SellerCompletedRate extends BuyerOrderItem {

    /**
     * Same object that is passed to the parent constructor; every method below reads the order
     * through this field.
     */
    public OrderDetail orderDetail;

    public SellerCompletedRate(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        return AppTools.getString(R.string.sp_tab_seller_completed);
    }

    @Override
    public ActionButton getActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_label_rate), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // Throws NullPointerException when orderNavigator is unset, so no rate
                        // event is posted in that case.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.postEvent("ORDER_SELLER_RATE", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescriptionText() {
        // A rate-by date of zero or less gives an empty description, for example 0 returns "", so
        // no deadline line is shown.
        if (orderDetail.getRateByDate() <= 0) {
            return "";
        }
        return AppTools.getFormattedString(R.string.sp_rate_buyer_by_day, IdHelper.formatDate(orderDetail.getRateByDate(), "ES"));
    }
}
