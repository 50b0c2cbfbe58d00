package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.network.request.order.ConfirmDeliveryRequest;
import com.dalveren.app.network.request.order.ExtendOrderRequest;
import com.dalveren.app.network.request.order.ShipOrderRequest;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * Sends one action on an order: 1 ships it (with the carrier and tracking number set on the order),
 * 2 confirms its receipt and 4 marks it delivered (both the delivery confirmation), 5 extends its
 * escrow. Once sent, the order is posted as ORDER_ACTION_DONE on the network bus; another action
 * type sends nothing.
 */
public class OrderActionInteractor extends BaseInteractor {

    public OrderDetail orderDetail;
    public int actionType;

    public OrderActionInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public String getName() {
        return "OrderActionInteractor";
    }

    @Override
    public void execute() {
        OrderDetail order = orderDetail;
        switch (actionType) {
            case 1: {
                ShipOrderRequest request = new ShipOrderRequest();
                request.orderId = order.getOrderId();
                request.shippingCarrier = order.getActualCarrier();
                request.shippingTraceNo = order.getShippingTraceNo();
                request.prepare();
                request.send();
                break;
            }
            case 2:
            case 4: {
                ConfirmDeliveryRequest request = new ConfirmDeliveryRequest();
                request.shopId = order.getShopId();
                request.orderId = order.getOrderId();
                request.prepare();
                request.send();
                break;
            }
            case 5: {
                ExtendOrderRequest request = new ExtendOrderRequest();
                request.orderId = order.getOrderId();
                request.prepare();
                request.send();
                break;
            }
            default:
                return;
        }
        com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_ACTION_DONE", new EventBusMessage(order),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
