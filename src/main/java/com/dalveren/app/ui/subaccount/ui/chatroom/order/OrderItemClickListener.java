/*
 * Row tap handler for the order list. It looks up the tapped row's binder in the screen's adapter
 * and takes its data only if that data is an OrderDetail. For such rows it opens a list dialog of
 * the shared action labels, whose choices go to an OrderDialogClickListener bound to that order. A
 * missing adapter, binder or order makes the tap do nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.view.View;
import android.widget.AdapterView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.base.BinderListAdapter;
import com.dalveren.app.ui.base.ListItemBinder;

public final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    public final OrderSelectionView activity;

    public OrderItemClickListener(OrderSelectionView orderSelectionView) {
        this.activity = orderSelectionView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListItemBinder listItemModel;
        BinderListAdapter baseItemAdapter2 = this.activity.getAdapter();
        if (baseItemAdapter2 != null) {
            // The list position is used directly as the index into binders, so it must lie inside
            // that list.
            listItemModel = (ListItemBinder) baseItemAdapter2.binders.get(position);
        } else {
            listItemModel = null;
        }
        if (listItemModel != null) {
            Object obj = listItemModel.data;
            // Data of any other type, or null, becomes null here, so rows that do not hold an
            // order are skipped.
            if (!(obj instanceof OrderDetail)) {
                obj = null;
            }
            OrderDetail orderDetail = (OrderDetail) obj;
            if (orderDetail != null) {
                OrderSelectionView orderSelectionView = this.activity;
                DialogUtils.showListDialog(orderSelectionView.getContext(), OrderSelectionView.actionLabels, new OrderDialogClickListener(orderDetail, orderSelectionView));
            }
        }
    }
}
