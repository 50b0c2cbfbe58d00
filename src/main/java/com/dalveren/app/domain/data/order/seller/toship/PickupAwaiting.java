package com.dalveren.app.domain.data.order.seller.toship;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * The description and action check come from ArrangePickupByDate. Only the button and label
 * differ.
 */
public class PickupAwaiting extends ArrangePickupByDate {
    public OrderDetail orderDetail;

    public PickupAwaiting(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // The helper builds the button from this order detail and the inherited orderNavigator.
        return ShopeeApplication.get().appComponent.orderActionHelper().buildActionButton(
                orderDetail,
                orderNavigator);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }

}
