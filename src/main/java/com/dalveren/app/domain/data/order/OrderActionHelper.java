package com.dalveren.app.domain.data.order;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;

/**
 * What the seller's to-ship rows show for an order: the text of the ship or pickup button, the
 * description the server sent for the order's logistics, and whether the seller must act now
 * (less than a day left before the order's ship-by or arrange-pickup-by time).
 */
public class OrderActionHelper {
    /** A day in seconds: the time left before a deadline from which the seller must act. */
    static final int ACTION_WINDOW_SECONDS = 24 * 60 * 60;

    public OrderActionHelper() {
    }

    /** The pickup detail button for an order with a pickup time, the ship button otherwise. */
    public String getActionButtonText(OrderDetail orderDetail) {
        if (!TextUtils.isEmpty(orderDetail.getPickupTimeString())) {
            return AppTools.getString(R.string.sp_label_pickup_detail);
        }
        return getShipButtonText(orderDetail);
    }

    /** The logistics description the server gave for this order; empty when it gave none. */
    public String getCustomDescription(OrderDetail orderDetail) {
        String description = orderDetail.getCustomDescription();
        return description != null ? description : "";
    }

    /** True once less than a day is left before the order's arrange-pickup-by or ship-by time. */
    public boolean needsAction(OrderDetail orderDetail) {
        int deadline = orderDetail.getArrangePickupByDate() > 0
                ? orderDetail.getArrangePickupByDate() : orderDetail.getShipByDate();
        return deadline > 0 && IdHelper.currentTimeSeconds() > deadline - ACTION_WINDOW_SECONDS;
    }

    /**
     * The button of a row waiting for its pickup: it opens the pickup detail page when the order
     * has a pickup time, the ship page otherwise.
     */
    public BuyerOrderItem.ActionButton buildActionButton(final OrderDetail orderDetail, OrderNavigator orderNavigator) {
        final String event = TextUtils.isEmpty(orderDetail.getPickupTimeString())
                ? "GOTO_SHIP_PAGE" : "GOTO_PICKUP_DETAIL_PAGE";
        return new BuyerOrderItem.ActionButton(getActionButtonText(orderDetail), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.post(event, new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    public String getShipButtonText(OrderDetail orderDetail) {
        return AppTools.getString(R.string.sp_label_ship);
    }

    public String getShipDescription(OrderDetail orderDetail) {
        return getCustomDescription(orderDetail);
    }

    public boolean isShipActionRequired(OrderDetail orderDetail) {
        return needsAction(orderDetail);
    }
}
