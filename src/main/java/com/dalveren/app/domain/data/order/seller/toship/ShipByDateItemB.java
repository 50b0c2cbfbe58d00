/*
 * Models a to-ship row tied to the order's ship-by date. Its subtitle is checked in three steps:
 * empty when no date is set, else the helper's custom description, else the formatted date. The
 * order action helper also decides the button text and whether the action is enabled. A tap posts
 * the order under the ship-page key on the UI event bus.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class ShipByDateItemB extends OrderActionItem {
    /**
     * Read by getSubtitle, isActionEnabled and, at tap time, the click listener; also handed to
     * super.
     */
    public OrderDetail orderDetail;

    public ShipByDateItemB(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createAction() {
        // Button text is derived from this order by the shared helper; listener and button are new
        // on each call.
        return new BuyerOrderItem.ActionButton(ShopeeApplication.getInstance().component.orderActionHelper().getActionButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // A null orderNavigator throws NullPointerException here, before the event is
                // posted.
                Objects.requireNonNull(orderNavigator);
                // Post the navigation event on the UI bus
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_SHIP_PAGE", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSubtitle() {
        // Zero or negative means no ship-by date; the early "" return skips the custom description
        // too, e.g. a date of -1 gives an empty subtitle.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }

        String customDescription = ShopeeApplication.getInstance().component.orderActionHelper().getCustomDescription(orderDetail);
        // A null or empty custom description counts as absent and leads to the date-based text.
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }

        // Fallback puts the ship-by date, formatted by IdHelper.formatDate with the "ES" tag, into
        // the ship-by-date resource.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_ship_by_date,
                com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // Whether the action is usable is delegated to the helper's needsAction check on this
        // order.
        return ShopeeApplication.getInstance().component.orderActionHelper().needsAction(orderDetail);
    }
}
