/*
 * Wraps an order that is waiting to ship as a list item. Its button text, description and
 * action-required flag come from the order status resolver held by the application component. The
 * same OrderDetail goes to the superclass and stays in this item, and each call reads it again. A
 * tap on the button posts that order on the UI event bus under the ship-page key.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class ToShipItem extends OrderActionItem {

    public OrderDetail orderDetail;

    public ToShipItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createActionButton() {
        return new BuyerOrderItem.ActionButton(
                ShopeeApplication.get().appComponent.orderStatusResolver().getShipButtonText(orderDetail), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // Throws NullPointerException when orderNavigator is null, so the
                        // ship-page event below is posted only once a navigator is set.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("GOTO_SHIP_PAGE", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        // A ship-by date of zero or below, such as 0, returns an empty description before the
        // resolver is ever asked.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        String str = ShopeeApplication.get().appComponent.orderStatusResolver().getShipDescription(orderDetail);
        // TextUtils.isEmpty is true for both null and "", so either answer from the resolver falls
        // through to the generic ship-out-by text with the formatted date.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return AppTools.formatString(R.string.sp_ship_out_by_day,
                IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionRequired() {
        return ShopeeApplication.get().appComponent.orderStatusResolver().isShipActionRequired(orderDetail);
    }
}
