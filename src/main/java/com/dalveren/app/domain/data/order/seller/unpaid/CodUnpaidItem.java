/*
 * Describes an unpaid cash-on-delivery order using only fixed strings. The description and the
 * label never read the order, and the button shows pending-review text.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class CodUnpaidItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public CodUnpaidItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // The button gets a null listener, so this item gives it no tap handling of its own.
        return new ActionButton(AppTools.getString(R.string.sp_payment_pending_review),
                1,
                null);
    }

    @Override
    public String getDescription() {
        return AppTools.getString(R.string.sp_label_payment_via_cod);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_order_status_unpaid);
    }
}
