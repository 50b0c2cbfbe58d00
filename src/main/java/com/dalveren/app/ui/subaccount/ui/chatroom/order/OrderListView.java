/*
 * Screen contract for an order list: show orders, show an empty state, and hide the loading
 * indicator.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import com.dalveren.app.data.viewmodel.OrderDetail;

import java.util.List;

public interface OrderListView {
    void hideLoading();

    void showEmptyState();

    void showOrders(List<? extends OrderDetail> list);
}
