/*
 * Gives the same collect-product summary as CollectProductOrder but is built on
 * ToReceiveBaseOrder, so its button and status follow ToReceiveOrder through that class.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class CollectProductTimedOrder extends ToReceiveBaseOrder {

    public CollectProductTimedOrder(OrderDetail orderDetail) {
        super(orderDetail);
    }

    @Override
    public String getSummaryText() {
        int remainingDay = getRemainingReceiveDays();
        // Unlike ToReceiveOrder, there is no delivery-done check here, so any positive value gets
        // the collect string.
        if (remainingDay <= 0) {
            return "";
        } else {
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_collect_product_by_day,
                    com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(remainingDay, "ES"));
        }
    }
}
