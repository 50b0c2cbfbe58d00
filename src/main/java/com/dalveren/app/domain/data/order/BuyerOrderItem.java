package com.dalveren.app.domain.data.order;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.OrderNavigator;

/**
 * One row of an order list: the texts and buttons that one order or checkout shows in its state.
 * Each subclass stands for one state and overrides what that state shows; what it leaves alone
 * shows nothing (no text, no button).
 */
public abstract class BuyerOrderItem {

    /**
     * A button of an order row: its text, its style (0 plain, 1 highlighted) and what a tap does
     * (nothing when the listener is null).
     */
    public static class ActionButton {
        public final String label;
        public final int style;
        public final View.OnClickListener listener;

        public ActionButton(String label, int style, View.OnClickListener listener) {
            this.label = label;
            this.style = style;
            this.listener = listener;
        }
    }

    public final OrderDetail orderDetail;
    public final CheckoutItem checkoutItem;
    /** Hands the rows' taps on; the list that shows the rows sets it. */
    public OrderNavigator orderNavigator;
    /** Set by a list that skipped this row's status line. */
    public boolean statusHidden;

    public BuyerOrderItem(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        this.checkoutItem = null;
    }

    public BuyerOrderItem(CheckoutItem checkoutItem) {
        this.orderDetail = null;
        this.checkoutItem = checkoutItem;
    }

    /** The order's id, or the checkout's id for a checkout row. */
    public long getOrderId() {
        if (orderDetail != null) {
            return orderDetail.getOrderId();
        }
        return checkoutItem != null ? checkoutItem.getCheckoutId() : 0L;
    }

    public long getId() {
        return getOrderId();
    }

    public ActionButton createActionButton() {
        return null;
    }

    public ActionButton createSecondActionButton() {
        return null;
    }

    public ActionButton createAction() {
        return null;
    }

    public ActionButton getActionButton() {
        return null;
    }

    public ActionButton getDetailAction() {
        return null;
    }

    public ActionButton getContactSellerAction() {
        return null;
    }

    public String getLabel() {
        return "";
    }

    public String getStatusLabel() {
        return "";
    }

    public String getStatusText() {
        return "";
    }

    public String getActionLabel() {
        return "";
    }

    public String getSummary() {
        return "";
    }

    public String getSummaryText() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public boolean isActionRequired() {
        return false;
    }

    public boolean isActionEnabled() {
        return true;
    }

    /** Whether the row has a status line to show. */
    public boolean isStatusVisible() {
        return !TextUtils.isEmpty(getStatusText()) || !TextUtils.isEmpty(getStatusLabel());
    }
}
