package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class ArrangePickupByDate extends OrderActionItem {
    public OrderDetail orderDetail;

    public ArrangePickupByDate(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public String getDescription() {
        // A non-empty custom description from the helper wins over the date text, even when no
        // pickup date is set.
        final String customDescription = ShopeeApplication.get().appComponent.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }
        int time = orderDetail.getArrangePickupByDate();
        // Zero or a negative value means no deadline is set, so the entry shows no text.
        if (time < 1) {
            return "";
        }
        return AppTools.formatString(R.string.sp_arrange_pickup_by_day, IdHelper.formatDate(time, "ES"));
    }

    @Override
    public boolean isActionRequired() {
        return ShopeeApplication.get().appComponent.orderActionHelper().needsAction(orderDetail);
    }
}
