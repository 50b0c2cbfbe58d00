package com.dalveren.app.ui.order;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

/**
 * OrderActionHandler's listeners on the bus: the order rows' buttons (UI bus, under the names the
 * rows post) and the sent action's outcome (network bus), while the screen that lists the rows
 * shows. No file posts the other listeners' events, so they are not registered. A seller
 * row's ship button (GOTO_SHIP_PAGE) asks for the carrier and tracking number as ORDER_SHIPPED does;
 * the rating and cancellation buttons open the router's pages of the order.
 */
public class OrderActionBusHandle implements EventBusHandle {
    public final OrderActionHandler handler;

    public final EventBusListener viewShopRatingListener;
    public final EventBusListener viewBuyerRatingListener;
    public final EventBusListener cancelDetailListener;

    public OrderActionBusHandle(OrderActionHandler handler) {
        this.handler = handler;
        viewShopRatingListener = message -> handler.webNavigator.openShopRating((OrderDetail) message.data);
        viewBuyerRatingListener = message -> handler.webNavigator.openBuyerRating((OrderDetail) message.data);
        cancelDetailListener = message -> {
            OrderDetail order = (OrderDetail) message.data;
            handler.webNavigator.openCancelOrder(order.getShopId(), order.getOrderId(), order.isSelling());
        };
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
        EventBus.register("GOTO_SHIP_PAGE", handler.shipOrderListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SELLER_VIEW_RATE", viewShopRatingListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_BUYER_VIEW_RATE", viewBuyerRatingListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_GOTO_CANCEL_DETAIL", cancelDetailListener, EventBus.BusType.UI_BUS);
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
        EventBus.unregister("GOTO_SHIP_PAGE", handler.shipOrderListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SELLER_VIEW_RATE", viewShopRatingListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_BUYER_VIEW_RATE", viewBuyerRatingListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_GOTO_CANCEL_DETAIL", cancelDetailListener, EventBus.BusType.UI_BUS);
    }
}
