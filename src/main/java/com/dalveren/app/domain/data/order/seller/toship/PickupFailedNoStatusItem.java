/*
 * Models a failed-pickup order row that shows the plain to-ship label rather than a failure label.
 * The order's id comes from the wrapped OrderDetail. The action button, worded by the shared order
 * action helper, posts a pickup-detail navigation event carrying the order on the UI event bus.
 * Subtitle and action state come from ArrangePickupByDate.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class PickupFailedNoStatusItem extends ArrangePickupByDate {

        /**
         * Kept next to the copy given to super; the click handler reads it at tap time, so a later
         * reassignment changes what is sent.
         */
        public OrderDetail orderDetail;

        public PickupFailedNoStatusItem(OrderDetail orderDetail) {
            super(orderDetail);
            this.orderDetail = orderDetail;
        }

        @Override
        public long getOrderId() {
            return orderDetail.getOrderId();
        }

        @Override
        public BuyerOrderItem.ActionButton createAction() {
            // The helper picks the button text from this order; the listener captures this item,
            // not a snapshot of the order.
            return new BuyerOrderItem.ActionButton(ShopeeApplication.getInstance().component.orderActionHelper().getActionButtonText(orderDetail), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                    // A null orderNavigator raises NullPointerException here and stops the click
                    // before any event is posted.
                    Objects.requireNonNull(orderNavigator);
                    // Post the navigation event on the UI bus
                    com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_PICKUP_DETAIL_PAGE", event,
                            com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
                }
            });
        }

        @Override
        public String getLabel() {
            // Uses the generic to-ship label, not the pickup-failed label.
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
        }
}
