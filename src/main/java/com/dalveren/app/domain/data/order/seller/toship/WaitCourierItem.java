/*
 * Models a to-ship order row waiting for a courier. Its subtitle has no guard: the helper's custom
 * description is used when non-empty, otherwise a fixed wait-courier message. The order action
 * helper also supplies the button text and enabled state. Tapping the button posts the order under
 * the ship-page key on the UI event bus.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class WaitCourierItem extends OrderActionItem {

    /**
     * Also passed to super; read by every override and by the listener when tapped.
     */
    public OrderDetail orderDetail;

    public WaitCourierItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createAction() {
        // Text comes from the helper for this order; a new button is created per call.
        return new BuyerOrderItem.ActionButton(ShopeeApplication.getInstance().component.orderActionHelper().getActionButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ixtefen.android.appkit.eventbus.EventBusMessage event = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                // Throws NullPointerException when orderNavigator is null, so the ship-page event
                // is not posted.
                Objects.requireNonNull(orderNavigator);
                // Post the navigation event on the UI bus
                com.ixtefen.android.appkit.eventbus.EventBus.post("GOTO_SHIP_PAGE", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSubtitle() {
        // No date or time precondition here, so the custom description is checked for every order.
        String customDescription = ShopeeApplication.getInstance().component.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }

        // A null or empty custom description falls back to this fixed message.
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_wait_courier);
    }

    @Override
    public String getLabel() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // The helper's needsAction check decides whether the action is enabled.
        return ShopeeApplication.getInstance().component.orderActionHelper().needsAction(orderDetail);
    }
}
