package com.dalveren.app.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.ui.base.ListItemBinder;

/**
 * The seller's row of an order he sells: what the order waits for, with the status text when the
 * list has no status row for it (statusHidden), and the button of the next step when there is one.
 */
public class OrderSellingBinder extends ListItemBinder<OrderDetail> {
    public BuyerOrderItem state;

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        row.addView(new Button(context));
        return row;
    }

    @Override
    public void bindView(View view) {
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(0)).setText(state.getDescription());
        TextView status = (TextView) row.getChildAt(1);
        status.setVisibility(state.statusHidden ? View.VISIBLE : View.GONE);
        status.setText(state.getStatusText());
        Button button = (Button) row.getChildAt(2);
        BuyerOrderItem.ActionButton action = state.createActionButton();
        button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        if (action != null) {
            button.setText(action.label);
            button.setOnClickListener(action.listener);
        }
    }
}
