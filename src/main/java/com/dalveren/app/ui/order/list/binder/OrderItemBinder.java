package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.ui.base.ListItemBinder;

/**
 * An order's main row: its order number and the label of the state it is in.
 */
public class OrderItemBinder extends ListItemBinder<OrderDetail> {

    public static class State {
        public final OrderDetail order;
        public final BuyerOrderItem orderItem;

        public State(OrderDetail order, BuyerOrderItem orderItem) {
            this.order = order;
            this.orderItem = orderItem;
        }
    }

    public State state;

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    @Override
    public void bindView(View view) {
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(0)).setText(state.order.getSerialNumber());
        ((TextView) row.getChildAt(1)).setText(state.orderItem.getLabel());
    }
}
