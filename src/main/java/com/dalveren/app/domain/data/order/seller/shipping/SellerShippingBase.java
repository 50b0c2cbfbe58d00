/*
 * Base list entry for seller orders in shipping, reused by every class in this package. The
 * status, description and button depend on the order detail and on the hideOrderReceived feature
 * toggle. The toggle only has an effect for official shops. The button posts the order to the chat
 * screen over the UI event bus.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class SellerShippingBase extends BuyerOrderItem {

    public OrderDetail orderDetail;

    public SellerShippingBase(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public String getStatusText() {

        // All three conditions must hold for the delivered label; if any one fails, the generic
        // shipping label is used.
        if(ShopeeApplication.get().appComponent.getFeatureToggles().hideOrderReceived() && orderDetail.isOfficialShop() && orderDetail.logisticsDeliveryDone()) {
            return AppTools.getString(R.string.delivered);
        }
        return AppTools.getString(R.string.sp_label_status_shipping);
    }

    @Override
    public ActionButton getActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_contact_buyer), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail);
                        // Throws NullPointerException before posting if orderNavigator is unset.
                        Objects.requireNonNull(orderNavigator);
                        EventBus.postEvent("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescriptionText() {
        // The release time is checked before the toggle, so a non-positive value blanks the
        // description even for official shops.
        int timeLeft =  orderDetail.getReleaseTime();

        // For example, a release time of 0 or -5 returns "" and skips the toggle branch.
        if (timeLeft <=0) {
            return "";
        }

        // Official shops hide the "order received" flow and show the delivery state instead
        if (ShopeeApplication.get().appComponent.getFeatureToggles().hideOrderReceived() && orderDetail.isOfficialShop()) {
            if(orderDetail.logisticsDeliveryDone()) {
                return AppTools.getString(R.string.order_delivery_done);
            }
            return AppTools.getString(R.string.waiting_order_deliver);
        }

        // Reached for non-official shops or when the toggle is off, and shows the release time as
        // the buyer's confirm-by date.
        return AppTools.getFormattedString(R.string.sp_wait_buyer_confirm_by_day, IdHelper.formatDate(timeLeft, "ES"));
    }

}
