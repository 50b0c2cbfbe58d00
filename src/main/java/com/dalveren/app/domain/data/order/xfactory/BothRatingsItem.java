/*
 * Gives a rated order two buttons, both posting the order on the UI event bus. The first posts
 * under the seller-view-rate key and the second under the buyer-view-rate key. The label is the
 * rated string. No description is defined here, so the superclass's getDescription applies.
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

public class BothRatingsItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public BothRatingsItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_view_shop_rating),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // Throws NullPointerException when orderNavigator is null, which skips the
                        // shop-rating event in that state.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_SELLER_VIEW_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public ActionButton createSecondActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_view_buyer_rating),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener reads the orderDetail field when the button is tapped, not
                        // when it is built, so a later reassignment of the public field changes
                        // what gets posted.
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // This is the same null guard as on the first button, applied before the
                        // buyer-rating event is posted.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_BUYER_VIEW_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_rated);
    }
}
