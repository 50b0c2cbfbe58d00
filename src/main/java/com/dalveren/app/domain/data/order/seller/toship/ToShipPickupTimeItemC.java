/*
 * Models a to-ship order row keyed to a pickup time. getSubtitle gives "" when the order has no
 * pickup time string, else the helper's custom description, else a pickup-on-day message
 * containing that string. The order action helper words the button and decides whether it is
 * enabled. A tap sends the order as an event under the pickup-detail key on the UI bus.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class ToShipPickupTimeItemC extends OrderActionItem {

    /**
     * Also passed to super; the listener dereferences this field only at tap time.
     */
    public OrderDetail orderDetail;

    public ToShipPickupTimeItemC(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createAction() {
        // New button per call; its label comes from the order action helper for this order.
        return new BuyerOrderItem.ActionButton(ShopeeApplication.getInstance().component.orderActionHelper().getActionButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // A missing orderNavigator throws NullPointerException here, so the event is not
                // posted.
                Objects.requireNonNull(orderNavigator);
                // Post the navigation event on the UI bus
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_PICKUP_DETAIL_PAGE", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSubtitle() {
        // TextUtils.isEmpty covers null and "", and either returns an empty subtitle before the
        // custom description check.
        if (TextUtils.isEmpty(orderDetail.getPickupTimeString())) {
            return "";
        }

        String customDescription = ShopeeApplication.getInstance().component.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }

        // Falls back to the pickup-on-day resource with the raw pickup time string as its
        // argument.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_parcel_pickup_on_day, orderDetail.getPickupTimeString());
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // Returns the helper's needsAction result for this order.
        return ShopeeApplication.getInstance().component.orderActionHelper().needsAction(orderDetail);
    }
}
