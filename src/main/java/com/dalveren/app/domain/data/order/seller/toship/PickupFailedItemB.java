/*
 * Models an order row whose pickup failed, with a "pickup failed" label. Its action button takes
 * its text from the shared order action helper. A tap wraps the order in an event message and
 * posts it under the pickup-detail key on the UI event bus. The subtitle and other behaviour not
 * overridden here are inherited from ArrangePickupByDate.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class PickupFailedItemB extends ArrangePickupByDate {

    /**
     * Stored in addition to the super copy; onClick reads this field only when the button is
     * pressed.
     */
    public OrderDetail orderDetail;

    public PickupFailedItemB(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createAction() {
        // Each call builds a new button; its text depends on the order's state as judged by the
        // order action helper.
        return new BuyerOrderItem.ActionButton(ShopeeApplication.getInstance().component.orderActionHelper().getActionButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // Fails with NullPointerException if orderNavigator is null, and this happens
                // before posting, so no navigation event goes out.
                Objects.requireNonNull(orderNavigator);
                // Post the navigation event on the UI bus
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_PICKUP_DETAIL_PAGE", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_pickup_failed);
    }
}
