package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

/**
 * The short status text of an order by its list (tab) type, as the chat's order cards show it.
 */
public final class OrderStatusUtils {

    /** The order lists (tabs), as OrderInfoFactory numbers them. */
    private static final int LIST_TO_PAY = 9;
    private static final int LIST_TO_SHIP = 2;
    private static final int LIST_SHIPPING = 3;
    private static final int LIST_COMPLETED = 4;
    private static final int LIST_CANCELLED = 5;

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
            case LIST_TO_PAY:
                return AppTools.getString(R.string.sp_label_order_status_to_pay);
            case LIST_TO_SHIP:
                return AppTools.getString(R.string.sp_label_to_ship);
            case LIST_SHIPPING:
                return AppTools.getString(R.string.sp_label_order_status_to_receive);
            case LIST_COMPLETED:
                return AppTools.getString(R.string.sp_label_order_status_completed);
            case LIST_CANCELLED:
                return AppTools.getString(R.string.sp_label_order_status_canceled);
            default:
                return "";
        }
    }
}
