package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ListItemBinder;

/**
 * The row under an order's main row telling how the order is paid.
 */
public class OrderActionBinder extends ListItemBinder<OrderDetail> {

    public static class State {
        public final OrderDetail order;

        public State(OrderDetail order) {
            this.order = order;
        }
    }

    public State state;

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view) {
        ((TextView) view).setText(state.order.getPaymentChannelName());
    }
}
