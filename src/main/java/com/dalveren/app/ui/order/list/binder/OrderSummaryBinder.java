package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.app.ui.base.ListItemBinder;
import com.dalveren.es.R;

/**
 * An order's total, shown only while showSummary is set.
 */
public class OrderSummaryBinder extends ListItemBinder<OrderDetail> {

    public static class State {
        public final OrderDetail order;
        public final int position;

        public State(OrderDetail order, int position) {
            this.order = order;
            this.position = position;
        }
    }

    public State state;
    public boolean showSummary;

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view) {
        TextView text = (TextView) view;
        text.setVisibility(showSummary ? View.VISIBLE : View.GONE);
        OrderDetail order = state.order;
        text.setText(AppTools.getString(R.string.sp_label_order_total_x,
                BsCurrencyHelper.formatPrice(order.getTotalPrice(), order.getCurrency(), true)));
    }
}
