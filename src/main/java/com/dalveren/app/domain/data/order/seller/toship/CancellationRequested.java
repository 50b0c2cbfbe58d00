package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.es.R;

public class CancellationRequested extends OrderActionItem {
    public OrderDetail orderDetail;

    public CancellationRequested(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_label_respond), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.post("ORDER_GOTO_RESPONSE_CANCEL",
                                new EventBusMessage(orderDetail), EventBus.BusType.UI_BUS);
                    }
                });
    }

    @Override
    public String getDescription() {
        int date = orderDetail.getCancelDueDate();
        // An unset due date (zero or below) gives an empty description instead of a date.
        if (date <= 0) {
            return "";
        }

        // The configured offset is in days; the due date is in seconds
        int dueDate = ShopeeApplication.get().appComponent.orderSettings().getCancellationDueDateOffSet() * 60 * 60
                * 24;
        return AppTools.formatString(R.string.order_list_response_cancellation,
                IdHelper.formatDate(orderDetail.getCancelDueDate() + dueDate, "ES"));
    }

    @Override
    public String getActionLabel() {
        return AppTools.getString(R.string.order_list_cancellation_requested);
    }

    @Override
    public boolean isActionRequired() {
        // Action is required once less than a day is left before the due date
        int dueDate = ShopeeApplication.get().appComponent.orderSettings().getCancellationDueDateOffSet() * 60 * 60 * 24;
        // Example: with a 2-day offset the deadline is due + 172800 seconds, and action is
        // required once the current time passes due + 86400, which is the last day before the
        // deadline.
        return IdHelper.currentTimeSeconds() > (orderDetail.getCancelDueDate() + dueDate) - 60 * 60 * 24;
    }
}
