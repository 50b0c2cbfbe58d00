package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;

/**
 * OrderActionHandler's listeners on the bus: the order rows' buttons (UI bus, under the names the
 * rows post) while the screen is in front, and the sent action's outcome (network bus) while the
 * handler lives. No file posts the other listeners' events, so they are not registered.
 */
public class OrderActionBusHandle implements EventBusHandle {
    public final OrderActionHandler handler;

    public OrderActionBusHandle(OrderActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void register() {
        EventBus.register("ORDER_ACTION_DONE", handler.refreshListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ORDER_ACTION_DONE", handler.refreshListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ORDER_PAYMENT_RECEIVED", handler.paymentReceivedListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SHIPPED", handler.shipOrderListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SHIP_RECEIVED", handler.confirmReceiptListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_BUYER_RATE", handler.rateOrderListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_GOTO_CHAT", handler.chatListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_GOTO_REQUESTED_CANCEL_DETAIL", handler.requestCancelListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_GOTO_RESPONSE_CANCEL", handler.confirmRequestCancelListener, EventBus.BusType.UI_BUS);
        EventBus.register("GOTO_ORDER_RETURN_DETAIL", handler.viewReturnListener, EventBus.BusType.UI_BUS);
        EventBus.register("GOTO_PAY_CHECKOUT_PAGE", handler.payNowListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ORDER_PAYMENT_RECEIVED", handler.paymentReceivedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SHIPPED", handler.shipOrderListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SHIP_RECEIVED", handler.confirmReceiptListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_BUYER_RATE", handler.rateOrderListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_GOTO_CHAT", handler.chatListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_GOTO_REQUESTED_CANCEL_DETAIL", handler.requestCancelListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_GOTO_RESPONSE_CANCEL", handler.confirmRequestCancelListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("GOTO_ORDER_RETURN_DETAIL", handler.viewReturnListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("GOTO_PAY_CHECKOUT_PAGE", handler.payNowListener, EventBus.BusType.UI_BUS);
    }
}
