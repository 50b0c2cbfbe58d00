/*
 * Shows an order with the rated label and the no-rating description. Its one button shows
 * view-shop-rating text, and a tap posts the order on the UI event bus under the seller-view-rate
 * key.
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

public class SellerRatedItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public SellerRatedItem(OrderDetail orderDetail) {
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
                        Objects.requireNonNull(orderNavigator);
                        // Throws NullPointerException when orderNavigator is null, which prevents
                        // the seller-view-rate event from being posted.
                        EventBus.post("ORDER_SELLER_VIEW_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public String getDescription() {
        // The description is a fixed no-rating string, and the label below is the rated string.
        // Both are constant and ignore the order.
        return AppTools.getString(R.string.sp_no_rating);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_rated);
    }
}
