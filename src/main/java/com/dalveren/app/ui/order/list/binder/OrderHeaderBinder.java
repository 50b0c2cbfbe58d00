package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ListItemBinder;
import com.dalveren.es.R;

/**
 * The band that opens each order in an order list, setting it apart from the one above.
 */
public class OrderHeaderBinder extends ListItemBinder<OrderDetail> {

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View createView(Context context) {
        return new View(context);
    }

    @Override
    public void bindView(View view) {
        int height = (int) (8 * view.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(AppTools.getColor(R.color.divider));
    }
}
