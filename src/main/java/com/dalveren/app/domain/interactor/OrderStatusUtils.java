package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.data.order.xfactory.OrderInfoFactory;
import com.dalveren.es.R;

/**
 * The short status text of an order by its list (tab) type, as the chat's order cards show it.
 */
public final class OrderStatusUtils {

    private OrderStatusUtils() {
    }

    /**
     * A requested return or refund is shown before the list's status; a list type with no status
     * text gives "", so the caller can fall back to the order's own status string.
     */
    public static String getStatusText(int listType, boolean returnRequested) {
        if (returnRequested) {
            return AppTools.getString(R.string.sp_refund_n_return_requested);
        }
        switch (listType) {
            case OrderInfoFactory.LIST_TO_PAY:
                return AppTools.getString(R.string.sp_label_order_status_to_pay);
            case OrderInfoFactory.LIST_TO_SHIP:
                return AppTools.getString(R.string.sp_label_to_ship);
            case OrderInfoFactory.LIST_SHIPPING:
                return AppTools.getString(R.string.sp_label_order_status_to_receive);
            case OrderInfoFactory.LIST_COMPLETED:
                return AppTools.getString(R.string.sp_label_order_status_completed);
            case OrderInfoFactory.LIST_CANCELLED:
                return AppTools.getString(R.string.sp_label_order_status_canceled);
            default:
                return "";
        }
    }
}
