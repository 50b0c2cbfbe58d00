/*
 * Handles a choice in the order action dialog for one order. Choice 0 opens that order's detail
 * screen using the screen's chat id and tab index. Choice 1 hands the order back to the calling
 * screen. The dialog is closed whatever the choice.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.MaterialDialog;

public final class OrderDialogClickListener implements DialogItemClickListener {
    public final OrderDetail orderDetail;
    public final OrderSelectionView activity;

    public OrderDialogClickListener(OrderDetail orderDetail, OrderSelectionView orderSelectionView) {
        this.orderDetail = orderDetail;
        this.activity = orderSelectionView;
    }

    @Override
    public final void onItemClick(MaterialDialog materialDialog, View view, int which, CharSequence text) {
        // 0 opens the order detail, 1 returns the order to the caller
        if (which != 0) {
            if (which == 1) {
                SubAccountChatOrderActivity.sharedOrderDetail = this.orderDetail;
                // The order goes back through a static field, not the result intent, so the result
                // carries no data; -1 is RESULT_OK.
                this.activity.getMActivity().setResult(-1);
                this.activity.getMActivity().finish();
            }
        } else {
            AppRouter mNavigator = this.activity.getMNavigator();
            OrderSelectionView orderSelectionView = this.activity;
            mNavigator.openSubAccountOrderDetail(orderSelectionView.getChatId(), orderSelectionView.getTabIndex(), this.orderDetail.getOrderId());
        }
        // Reached for every index, including ones outside 0 and 1, so the dialog never stays open
        // after a tap.
        materialDialog.dismiss();
    }
}
