/*
 * To-receive item whose summary asks the buyer to collect the product, formatting the value from
 * getRemainingReceiveDays. The button and status come from ToReceiveOrder.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class CollectProductOrder extends CollectBaseOrder {

    public CollectProductOrder(OrderDetail orderDetail) {
        super(orderDetail);
    }

    @Override
    public String getSummaryText() {
        int remainingDay = getRemainingReceiveDays();
        // A value of 0 or below yields an empty string instead of a formatted date.
        if (remainingDay <= 0) {
            return "";
        } else {
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_collect_product_by_day,
                    com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(remainingDay, "ES"));
        }
    }
}
