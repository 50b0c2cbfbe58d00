package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

/**
 * Cancelled checkout whose bank transfer was rejected: nothing left to pay, the button only shows the details.
 */
public class BankTransferRejectedCancelledOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public BankTransferRejectedCancelledOrder(CheckoutItem checkoutItem) {
    super(checkoutItem);
    this.checkoutItem = checkoutItem;
  }

  @Override
  public long getId() {
    return checkoutItem.getCheckoutId();
  }

  @Override
  public ActionButton createActionButton() {
    return new ActionButton(AppTools.getString(R.string.sp_check_details), 1, null);
  }

  @Override
  public String getSummary() {
    if (checkoutItem.getPayByDate() <= 0) {
      return "";
    }
    return AppTools.getFormattedString(
        R.string.action_buyer_bank_transfer_rejected_cancelled_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_order_status_canceled);
  }
}
