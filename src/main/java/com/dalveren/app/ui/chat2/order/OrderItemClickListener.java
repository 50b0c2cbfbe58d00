package com.dalveren.app.ui.chat2.order;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.chat.ChatBaseActivity;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The choice made in an order's action dialog (OrderSelectionTabCell.actionLabels): 0 opens the
 * order, 1 hands it to the chat, which sends it on request 6271's result.
 */
public final class OrderItemClickListener implements DialogItemClickListener {
    public final OrderSelectionTabCell cell;
    public final OrderDetail order;
    public final Object data;

    public OrderItemClickListener(OrderSelectionTabCell cell, OrderDetail order, Object data) {
        this.cell = cell;
        this.order = order;
        this.data = data;
    }

    @Override
    public void onItemClick(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (position == 0) {
            cell.utilityHelper.openOrderDetail(order.getOrderId(), order.getShopId());
        } else if (position == 1) {
            // -1 is RESULT_OK.
            ChatBaseActivity.pendingOrder = order;
            cell.activity.setResult(-1);
            cell.activity.finish();
        }
        dialog.dismiss();
    }
}
