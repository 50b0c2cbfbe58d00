package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.ui.base.ListItemBinder;

/**
 * An order's status text, led by its status label while showLabel is set.
 */
public class OrderStatusBinder extends ListItemBinder<OrderDetail> {
    public BuyerOrderItem state;
    public boolean showLabel;

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view) {
        String label = state.getStatusLabel();
        String text = state.getStatusText();
        ((TextView) view).setText(showLabel && !TextUtils.isEmpty(label) ? label + " " + text : text);
    }
}
