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

public class ShipByDateCompact extends OrderActionItem {
    public OrderDetail orderDetail;

    public ShipByDateCompact(
            OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public BuyerOrderItem.ActionButton createActionButton() {
        return new BuyerOrderItem.ActionButton(
                ShopeeApplication.get().appComponent.orderActionHelper().getActionButtonText(orderDetail),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.post("GOTO_SHIP_PAGE", new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        int shipByDate = orderDetail.getShipByDate();
        // With no ship-by date (zero or below) the method returns empty before asking the helper,
        // so a custom description never shows for such an order.
        if (shipByDate <= 0) {
            return "";
        }
        final String customDescription = ShopeeApplication.get().appComponent.orderActionHelper().getCustomDescription(orderDetail);
        if (!TextUtils.isEmpty(customDescription)) {
            return customDescription;
        }
        // The formatted date fills the same ship-by string that the other ship-by entries produce
        // for a set date.
        return AppTools.formatString(R.string.sp_ship_by_date, IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionRequired() {
        // Whether the row is flagged is left wholly to the helper. This class adds no timing rule
        // of its own, unlike the cancellation entry, which compares against the clock.
        return ShopeeApplication.get().appComponent.orderActionHelper().needsAction(orderDetail);
    }
}
