/*
 * Marks a completed order that has no rating, using a fixed no-rating description and the
 * completed-tab label. This item defines no button, so the superclass's button methods apply.
 */
package com.dalveren.app.domain.data.order.xfactory;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class NoRatingItem extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public NoRatingItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDescription() {
        return AppTools.getString(R.string.sp_no_rating);
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_tab_seller_completed);
    }
}
