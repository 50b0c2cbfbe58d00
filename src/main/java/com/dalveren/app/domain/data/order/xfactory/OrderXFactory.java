package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;

import java.util.Objects;

/**
 * Builds the buttons that several order rows share, so their text and what a tap does are decided
 * in one place.
 */
public class OrderXFactory {

    /**
     * The button of an order cancelled over its payment: it opens the order's cancellation details,
     * as the other cancelled rows' detail buttons do.
     */
    public BuyerOrderItem.ActionButton createPaymentButton(final OrderDetail orderDetail, final OrderNavigator orderNavigator) {
        return new BuyerOrderItem.ActionButton(AppTools.getString(R.string.sp_check_details), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_GOTO_CANCEL_DETAIL", message, EventBus.BusType.UI_BUS);
                    }
                });
    }
}
