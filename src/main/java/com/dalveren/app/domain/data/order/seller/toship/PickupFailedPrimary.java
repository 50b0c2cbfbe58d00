package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

/**
 * Pickup-failed item. Its description and action check come from ArrangePickupByDate.
 */
public class PickupFailedPrimary extends ArrangePickupByDate {
    /**
     * Hides the same-named field in ArrangePickupByDate. Both fields are set to the constructor
     * argument.
     */
    public OrderDetail orderDetail;

    public PickupFailedPrimary(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(ShopeeApplication.get().appComponent.orderActionHelper().getActionButtonText(orderDetail), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Subscribers get this order detail on the UI bus, under the same event
                        // name the pickup items use.
                        EventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_pickup_failed);
    }
}
