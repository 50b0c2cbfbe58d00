/*
 * Cancelled-order list item that shows the fixed cancelled status and summary strings. It obtains
 * its action button from the application's order item factory, passing the order detail and the
 * inherited orderNavigator.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class CancelledRefundOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public CancelledRefundOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // Calls the same factory method as CancelledPaymentOrder with the same inputs, so both
        // item types get their button built the same way.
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
