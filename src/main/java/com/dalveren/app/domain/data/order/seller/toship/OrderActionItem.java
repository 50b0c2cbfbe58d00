package com.dalveren.app.domain.data.order.seller.toship;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;

/**
 * Base of the seller's to-ship rows that ask the seller to act (ship, arrange a pickup, answer a
 * cancellation); it keeps the order detail it was built from for its subclasses.
 */
public class OrderActionItem extends BuyerOrderItem {
    public final OrderDetail baseOrderDetail;

    public OrderActionItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.baseOrderDetail = orderDetail;
    }
}
