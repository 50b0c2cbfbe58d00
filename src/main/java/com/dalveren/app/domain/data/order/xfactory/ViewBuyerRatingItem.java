/*
 * Shows a completed order with a single button that posts the order on the UI event bus under the
 * buyer-view-rate key. The label is the completed-tab string. No description is defined here, so
 * the superclass's applies.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class ViewBuyerRatingItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public ViewBuyerRatingItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_view_buyer_rating),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // A null orderNavigator makes this throw NullPointerException, so the
                        // buyer-view-rate event is not posted in that state.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_BUYER_VIEW_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public String getActionLabel() {
        // The label is the same completed-tab string used by the rate and no-rating items, not the
        // rated string.
        return AppTools.getString(R.string.sp_tab_seller_completed);
    }
}
