/*
 * Shipping entry for an order with a return or refund request. It overrides the status label and
 * the button, which posts the order detail to open the return detail screen over the UI event bus.
 * The description depends first on the official-shop flag and the hideReturnRefundText toggle,
 * then on the attached return item.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.es.R;

import java.util.Objects;

public class SellerShippingReturnRequest extends SellerShippingBase {

    public OrderDetail orderDetail3;

    public SellerShippingReturnRequest(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail3 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail3.getOrderId();
    }

    @Override
    public String getStatusText() {
        return AppTools.getString(R.string.sp_refund_n_return_requested);
    }

    @Override
    public String getDescriptionText() {

        DBReturnItem returnItem = orderDetail3.getReturnItem();
        // The hide check runs first, so an official shop with the toggle on gets an empty
        // description whatever the return item holds.
        if (orderDetail3.isOfficialShop() && ShopeeApplication.get().appComponent.getFeatureToggles()
                .hideReturnRefundText()) {
            return "";
        }

        // A missing return item or a status of 1 gives the needs-response text; any other status,
        // such as 2, gives the buyer-requested text.
        if (returnItem == null || returnItem.getStatus() == 1) {
            return AppTools.getString(R.string.sp_return_refund_need_response);
        } else {
            return AppTools.getString(R.string.sp_label_buyer_requested_return_refund);
        }
    }

    @Override
    public ActionButton getActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_re_re_detail),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail3);
                        // Throws NullPointerException before posting when orderNavigator is unset,
                        // so the return detail event is not sent.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.postEvent("GOTO_ORDER_RETURN_DETAIL", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

}
