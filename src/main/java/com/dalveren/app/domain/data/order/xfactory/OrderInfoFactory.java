package com.dalveren.app.domain.data.order.xfactory;

import android.text.TextUtils;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.domain.data.order.buyer.cancelled.CancelledDetailOrder;
import com.dalveren.app.domain.data.order.buyer.cancelled.CancelledRefundOrder;
import com.dalveren.app.domain.data.order.buyer.cancelled.CancelledSystemOrder;
import com.dalveren.app.domain.data.order.buyer.cancelled.CancelledUnderpaidDetailOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.CollectProductOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.OfflineNotShippedOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.ReceivedOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.ReturnRequestedOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.ShippingOrder;
import com.dalveren.app.domain.data.order.buyer.toreceive.ToPayOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ReturnDetailOrderItem;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipByDateOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipCancelRequestedOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipOfflineUnpaidOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.BuyerCancelledOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.CancelRequestedOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.SellerCancelledOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.SystemRejectedCancelOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.SystemUnderpaidCancelOrder1;
import com.dalveren.app.domain.data.order.seller.cancelled.SystemUnpaidCancelOrder;
import com.dalveren.app.domain.data.order.seller.completed.SellerCompletedRate;
import com.dalveren.app.domain.data.order.seller.completed.SellerCompletedRated;
import com.dalveren.app.domain.data.order.seller.completed.SellerCompletedStatus;
import com.dalveren.app.domain.data.order.seller.shipping.SellerShippingArrange;
import com.dalveren.app.domain.data.order.seller.shipping.SellerShippingBase;
import com.dalveren.app.domain.data.order.seller.shipping.SellerShippingRemindBuyer;
import com.dalveren.app.domain.data.order.seller.shipping.SellerShippingReturnRequest;
import com.dalveren.app.domain.data.order.seller.toship.ArrangePickupByDate;
import com.dalveren.app.domain.data.order.seller.toship.CancellationRequested;
import com.dalveren.app.domain.data.order.seller.toship.ParcelPickupDetail;
import com.dalveren.app.domain.data.order.seller.toship.ReturnRefundItem;
import com.dalveren.app.domain.data.order.seller.toship.ShipByDate;
import com.dalveren.app.domain.data.order.seller.toship.ToShipItem;
import com.dalveren.app.domain.data.order.seller.unpaid.BankTransferUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.CodUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.CreditCardUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.OfflineUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.PayBySellerUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.PaymentChannelUnpaidItem;
import com.ixtefen.android.appkit.tools.helper.IdHelper;

/**
 * Picks the row model of one order from its list (to pay, to ship, shipping, completed, cancelled),
 * its side (the seller's own shop or the buyer) and what the order holds: payment type, return,
 * cancellation, pickup, ratings and deadlines.
 */
public final class OrderInfoFactory {
    public static final int LIST_TO_PAY = 9;
    public static final int LIST_TO_SHIP = 2;
    public static final int LIST_SHIPPING = 3;
    public static final int LIST_COMPLETED = 4;
    public static final int LIST_CANCELLED = 5;

    public static final int PAYMENT_CREDIT_CARD = 1;
    public static final int PAYMENT_BANK_TRANSFER = 2;
    public static final int PAYMENT_OFFLINE = 3;
    public static final int PAYMENT_PAY_BY_SELLER = 5;
    public static final int PAYMENT_COD = 6;

    public static final int CANCEL_BY_BUYER = 1;
    public static final int CANCEL_BY_SELLER = 2;
    public static final int CANCEL_SYSTEM_UNPAID = 3;
    public static final int CANCEL_SYSTEM_UNDERPAID = 4;
    public static final int CANCEL_SYSTEM_REJECTED = 5;

    /** A row that adds nothing to BuyerOrderItem: an order of no known list. */
    public static class OrderItem extends BuyerOrderItem {
        public OrderItem(OrderDetail orderDetail) {
            super(orderDetail);
        }
    }

    private OrderInfoFactory() {
    }

    public static BuyerOrderItem create(OrderDetail order) {
        return order.isSelling() ? createSellerItem(order) : createBuyerItem(order);
    }

    static BuyerOrderItem createSellerItem(OrderDetail order) {
        switch (order.getListType()) {
            case LIST_TO_PAY:
                switch (order.getPaymentType()) {
                    case PAYMENT_BANK_TRANSFER:
                        return new BankTransferUnpaidItem(order);
                    case PAYMENT_CREDIT_CARD:
                        return new CreditCardUnpaidItem(order);
                    case PAYMENT_OFFLINE:
                        return new OfflineUnpaidItem(order);
                    case PAYMENT_COD:
                        return new CodUnpaidItem(order);
                    case PAYMENT_PAY_BY_SELLER:
                        return new PayBySellerUnpaidItem(order);
                    default:
                        return new PaymentChannelUnpaidItem(order);
                }
            case LIST_TO_SHIP:
                if (order.isReturnProcessing()) {
                    return new ReturnRefundItem(order);
                }
                if (order.getCancelDueDate() > 0) {
                    return new CancellationRequested(order);
                }
                if (!TextUtils.isEmpty(order.getPickupTimeString())) {
                    return new ParcelPickupDetail(order);
                }
                if (order.getArrangePickupByDate() > 0) {
                    return new ArrangePickupByDate(order);
                }
                if (order.getShipByDate() > 0) {
                    return new ShipByDate(order);
                }
                return new ToShipItem(order);
            case LIST_SHIPPING:
                if (order.isReturnProcessing()) {
                    return new SellerShippingReturnRequest(order);
                }
                if (order.logisticsDeliveryDone()) {
                    return new SellerShippingRemindBuyer(order);
                }
                if (TextUtils.isEmpty(order.getActualCarrier())) {
                    return new SellerShippingArrange(order);
                }
                return new SellerShippingBase(order);
            case LIST_COMPLETED:
                if (order.isSellerRated() && order.isBuyerRated()) {
                    return new BothRatingsItem(order);
                }
                if (order.isSellerRated()) {
                    return new SellerCompletedRated(order);
                }
                if (order.getRateByDate() > IdHelper.currentTimeSeconds()) {
                    return new SellerCompletedRate(order);
                }
                if (order.isBuyerRated()) {
                    return new SellerRatedItem(order);
                }
                return new SellerCompletedStatus(order);
            case LIST_CANCELLED:
                if (order.getCancelDueDate() > 0) {
                    return new CancelRequestedOrder(order);
                }
                switch (order.getCancelReason()) {
                    case CANCEL_BY_BUYER:
                        return new BuyerCancelledOrder(order);
                    case CANCEL_SYSTEM_UNPAID:
                        return new SystemUnpaidCancelOrder(order);
                    case CANCEL_SYSTEM_UNDERPAID:
                        return new SystemUnderpaidCancelOrder1(order);
                    case CANCEL_SYSTEM_REJECTED:
                        return new SystemRejectedCancelOrder(order);
                    default:
                        return new SellerCancelledOrder(order);
                }
            default:
                return new OrderDetailItem(order);
        }
    }

    static BuyerOrderItem createBuyerItem(OrderDetail order) {
        switch (order.getListType()) {
            case LIST_TO_PAY:
                if (order.getCheckoutItem() != null) {
                    return new CheckoutDetailsItem(order.getCheckoutItem());
                }
                return new ToPayOrder(order);
            case LIST_TO_SHIP:
                if (order.isReturnProcessing()) {
                    return new ReturnDetailOrderItem(order);
                }
                if (order.getCancelDueDate() > 0) {
                    return new ToShipCancelRequestedOrder(order);
                }
                if (order.getPaymentType() == PAYMENT_OFFLINE) {
                    return new ToShipOfflineUnpaidOrder(order);
                }
                if (order.getShipByDate() > 0) {
                    return new ToShipByDateOrder(order);
                }
                return new ToShipOrder(order);
            case LIST_SHIPPING:
                if (order.isReturnProcessing()) {
                    return new ReturnRequestedOrder(order);
                }
                if (order.getPaymentType() == PAYMENT_OFFLINE && TextUtils.isEmpty(order.getActualCarrier())) {
                    return new OfflineNotShippedOrder(order);
                }
                if (!TextUtils.isEmpty(order.getPickupTimeString())) {
                    return new CollectProductOrder(order);
                }
                if (order.logisticsDeliveryDone()) {
                    return new ReceivedOrder(order);
                }
                return new ShippingOrder(order);
            case LIST_COMPLETED:
                if (order.isBuyerRated() && order.isSellerRated()) {
                    return new BothRatingsItem(order);
                }
                if (order.isBuyerRated()) {
                    return new WaitSellerRateItem(order);
                }
                if (order.getRateByDate() > IdHelper.currentTimeSeconds()) {
                    return new BuyerRateItem(order);
                }
                if (order.isSellerRated()) {
                    return new ViewBuyerRatingItem(order);
                }
                return new NoRatingItem(order);
            case LIST_CANCELLED:
                switch (order.getCancelReason()) {
                    case CANCEL_SYSTEM_UNDERPAID:
                        return new CancelledUnderpaidDetailOrder(order);
                    case CANCEL_SYSTEM_UNPAID:
                        return new CancelledSystemOrder(order);
                    default:
                        return order.getPayTime() > 0 ? new CancelledRefundOrder(order) : new CancelledDetailOrder(order);
                }
            default:
                return new OrderDetailItem(order);
        }
    }
}
