/*
 * Builds the seller's to-ship list entry for an order whose logistics still need arranging,
 * extending BuyerOrderItem directly instead of OrderActionItem. Its button text comes from the
 * shared order action helper, and a tap posts an ORDER_SHIPPED message carrying the order detail
 * on the UI bus, so whatever subscribes there handles the next step.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ArrangeLogisticsAction extends BuyerOrderItem {
    public OrderDetail orderDetail;

    public ArrangeLogisticsAction(OrderDetail orderDetail) {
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
                        // The message wraps the same OrderDetail instance this item was built
                        // with, so subscribers act on that object.
                        EventBus.post("ORDER_SHIPPED", new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        return AppTools.getString(R.string.sp_prompt_arrange_logistics);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }
}
