/*
 * Shows an order with the rated label and a fixed waiting-for-seller-rating description. Its one
 * button shows view-shop-rating text, and a tap posts the order on the UI event bus under the
 * seller-view-rate key.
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

public class WaitSellerRateItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public WaitSellerRateItem(OrderDetail orderDetail) {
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
                        // Throws NullPointerException when orderNavigator is null, before the
                        // seller-view-rate event is posted.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.post("ORDER_SELLER_VIEW_RATE", message, EventBus.BusType.UI_BUS);
                    }

                });
    }

    @Override
    public String getDescription() {
        // This description is constant and never reads orderDetail, so the item's text does not
        // change with the order's data.
        return AppTools.getString(R.string.sp_wait_seller_rate_u);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_rated);
    }
}
