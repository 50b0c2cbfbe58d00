package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ParcelPickupStatus extends OrderActionItem {
    public OrderDetail orderDetail;

    public ParcelPickupStatus(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createActionButton() {
        return new BuyerOrderItem.ActionButton(ShopeeApplication.get().appComponent.orderActionHelper().getActionButtonText(orderDetail), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        // Checked before the custom description: an order without a pickup time shows nothing,
        // even if the helper would supply custom text.
        if (TextUtils.isEmpty(orderDetail.getPickupTimeString())) {
            return "";
        }
        final String customDescription = ShopeeApplication.get().appComponent.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }
        // The prebuilt pickup time string is placed into the template unchanged rather than being
        // formatted as a date.
        return AppTools.formatString(R.string.sp_parcel_pickup_on_day, orderDetail.getPickupTimeString());
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionRequired() {
        return ShopeeApplication.get().appComponent.orderActionHelper().needsAction(orderDetail);
    }
}
