package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

public class ShipByDate extends OrderActionItem {
    public OrderDetail orderDetail;

    public ShipByDate(OrderDetail orderDetail) {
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
                        EventBus.post("GOTO_SHIP_PAGE", new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        // Reads the ship-by date from the order detail held by the base class
        int time = baseOrderDetail.getShipByDate();
        // A value below 1 means no date is set, and then even a custom description is suppressed.
        // Only a set date lets the helper's custom text replace the formatted one.
        if (time < 1) {
            return "";
        }
        final String customDescription = ShopeeApplication.get().appComponent.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }
        // The date passes through IdHelper.formatDate before it fills the ship-by string, unlike
        // the pickup entries, which insert a prebuilt time string.
        return AppTools.formatString(R.string.sp_ship_by_date, IdHelper.formatDate(time, "ES"));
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
