/*
 * Shared behaviour for to-receive buyer orders, extended by most other classes in this package.
 * The constructor stores the detail and the SettingConfigStore singleton. createActionButton uses
 * that store to choose between three buttons: contact seller, an enabled accept button that posts
 * ORDER_SHIP_RECEIVED, or a delayed accept button that only shows a dialog. The two text getters
 * switch on logisticsDeliveryDone, and subclasses reuse getRemainingReceiveDays.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.es.R;

public class ToReceiveOrder extends BuyerOrderItem {

    public OrderDetail orderDetail;
    /**
     * Fetched once in the constructor; the settings themselves are read through it on every
     * createActionButton call.
     */
    public SettingConfigStore settingConfigStore;

    public ToReceiveOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
        settingConfigStore = SettingConfigStore.getInstance();
    }

    @Override
    public ActionButton createActionButton() {
        // Contact seller replaces the accept button only when the hide setting is on and the shop
        // is official.
        if (settingConfigStore.hideOrderReceived() && orderDetail.isOfficialShop()) {
            return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                    com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CHAT", message,
                            com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
                }
            });
        } else {
            long now = com.ixtefen.android.appkit.tools.helper.IdHelper.currentTimeSeconds();
            // The later of delivery time and payment time starts the waiting window, so a late
            // payment pushes enablement back.
            long buttonEnabledTime = Math.max(orderDetail.getDeliveryTime(), orderDetail.getPayTime());
            // The button is enabled once the window has passed, or at once for COD or a return in
            // progress. Example: a 24-hour delay is 86400 seconds; with delivery 1000, payment
            // 2000 and now 90000, 90000 - 2000 = 88000 is at least 86400, so the
            // ORDER_SHIP_RECEIVED button is returned.
            if (now - buttonEnabledTime >= settingConfigStore.delayOrderReceivedButtonHour() * 60 * 60 || orderDetail.isCODPaymentMethod() || orderDetail.isReturnProcessing()) {
                return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_accept_order), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.ixtefen.android.appkit.eventbus.EventBusMessage message = new com.ixtefen.android.appkit.eventbus.EventBusMessage(orderDetail);
                        com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_SHIP_RECEIVED", message,
                                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
                    }
                });
            } else {
                // Still inside the window, the button keeps the accept label but carries flag 1,
                // and a click shows the disable-receive message instead of posting an event.
                return new ActionButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_accept_order), 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // unwrap the view's context until the hosting activity is found
                        Context context = v.getContext();
                        Activity activity = null;
                        while (context instanceof ContextWrapper) {
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                                break;
                            }
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                        // If no Activity appears in the wrapper chain, activity is still null when
                        // it reaches the dialog helper.
                        DialogUtils.createSimpleDialog(activity, 0, R.string.msg_disable_order_receive_button, R.string.sp_label_ok, 0);
                    }
                });
            }
        }
    }

    @Override
    public String getSummaryText() {
        int remainingDay = getRemainingReceiveDays();
        // A value of 0 or below yields an empty summary before delivery is checked. For example,
        // an expected time of -1 with a release time of 0 gives an empty summary.
        if (remainingDay <= 0) {
            return "";
        } else {
            if (orderDetail.logisticsDeliveryDone()) {
                return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.order_delivered);
            } else {
                return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_receive_product_by_day,
                        com.ixtefen.android.appkit.tools.helper.IdHelper.formatDate(remainingDay, "ES"));
            }
        }
    }

    @Override
    public String getStatusText() {
        if (orderDetail.logisticsDeliveryDone()) {
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.delivered);
        } else {
            return com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_order_status_to_receive);
        }
    }

    /**
     * Returns the expected receive time, or the release time when the expected time is -1; other
     * negative values pass through. Example: expected -1 with release 7 returns 7.
     */
    public int getRemainingReceiveDays() {
        int remainingDays = orderDetail.getExpectedReceiveTime();

        if (remainingDays == -1) {
            remainingDays = orderDetail.getReleaseTime();
        }

        return remainingDays;
    }
}
