/*
 * Cancelled-order list item whose texts match the other cancelled items but whose action button is
 * not built here. createActionButton delegates to the order item factory from the application
 * component, handing it the detail and the orderNavigator inherited from BuyerOrderItem.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class CancelledPaymentOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;


    public CancelledPaymentOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // The factory is looked up from the application singleton on each call rather than stored
        // in a field.
        return ShopeeApplication.getInstance().appComponent.getOrderItemFactory().createPaymentButton(orderDetail, orderNavigator);
    }

    @Override
    public String getSummaryText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_canceled);
    }
}
