/*
 * To-receive subclass that replaces both the button and the text logic. For an official shop with
 * hide-received set, it offers a contact-seller button that posts ORDER_GOTO_CHAT; otherwise it
 * offers an accept button with flag 1 and no listener. The summary formats the release time, and
 * the status is the to-pay string.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class ToPayOrder extends ToReceiveOrder {

    public OrderDetail detail;

    public ToPayOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.detail = orderDetail;
    }
    @Override
    public long getOrderId() {
        return detail.getOrderId();
    }

    @Override
    public ActionButton createActionButton() {
        // Reads the setting through the application component on each call, not through the
        // settingConfigStore field that ToReceiveOrder fills at construction.
        boolean hideButton = ShopeeApplication.getInstance().appComponent.getSettingConfigStore().hideOrderReceived();
        if (hideButton && detail.isOfficialShop()) {
            return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(detail);
                    com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CHAT", message,
                            com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
                }
            });
        } else {
            // Unlike ToReceiveOrder, no delay window is checked here, and the button carries no
            // click handler.
            return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_accept_order), 1, null);
        }
    }

    @Override
    public String getSummaryText() {
        // Uses the release time directly rather than getRemainingReceiveDays, so the expected
        // receive time is ignored; a value of 0 or below gives an empty summary.
        if (detail.getReleaseTime() <= 0) {
            return "";
        } else {
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_receive_and_pay_by_day,
                    com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(detail.getReleaseTime(), "ES"));
        }
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_to_pay);
    }
}
