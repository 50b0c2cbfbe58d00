/*
 * Shipping entry whose button label depends on the shop and the hideOrderReceived toggle. Official
 * shops with the toggle on get a contact-buyer label, and all other orders get a
 * remind-buyer-to-receive label. Both buttons post this order detail under the same chat event on
 * the UI bus, so only the label differs. The status and description are inherited from
 * SellerShippingBase.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

import java.util.Objects;

public class SellerShippingRemindBuyer extends SellerShippingBase {

    public OrderDetail orderDetail5;

    public SellerShippingRemindBuyer(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail5 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail5.getOrderId();
    }

    @Override
    public ActionButton getActionButton() {
        // Both the toggle and the official-shop flag must be true; otherwise control falls through
        // to the remind button below.
        if(ShopeeApplication.get().appComponent.getFeatureToggles().hideOrderReceived() && orderDetail5.isOfficialShop()) {
            return new ActionButton(AppTools.getString(R.string.sp_contact_buyer), 0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBusMessage message = new EventBusMessage(orderDetail5);
                            // Throws NullPointerException before the event is posted when
                            // orderNavigator is unset.
                            Objects.requireNonNull(orderNavigator);
                            EventBus.postEvent("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
                        }
                    });
        }

        // The click handler matches the branch above and opens chat with the buyer; only the
        // button text changes.
        return new ActionButton(AppTools.getString(R.string.sp_remind_buyer_receive), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusMessage message = new EventBusMessage(orderDetail5);
                        Objects.requireNonNull(orderNavigator);
                        EventBus.postEvent("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
                    }
                });
    }

}
