package com.dalveren.app.ui.order.detail;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * GET_UNPAID_ORDER_ERROR: the unpaid-order request that failed and its error code (-100 when the
 * request itself failed).
 */
public class UnpaidOrderErrorEvent extends EventBusMessage {
    public final String requestId;
    public final int errorCode;

    public UnpaidOrderErrorEvent(String requestId, int errorCode) {
        this.requestId = requestId;
        this.errorCode = errorCode;
    }
}
