/*
 * Picks its button, summary and label from the payment status of the checkout. A status of zero is
 * treated as still payable: a pay-now button that posts the checkout under GOTO_PAY_CHECKOUT_PAGE,
 * a summary with the pay-by time, and the to-pay label. Any other status switches all three to
 * pending-review variants, and that button has no listener.
 */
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

public class PaymentStatusOrder extends BuyerOrderItem {
  public CheckoutItem checkoutItem;

  public PaymentStatusOrder(CheckoutItem checkoutItem) {
    super(checkoutItem);
    this.checkoutItem = checkoutItem;
  }

  @Override
  public long getId() {
    return checkoutItem.getCheckoutId();
  }

  @Override
  public ActionButton createActionButton() {

    // All three methods repeat the same zero test, so they agree with each other as long as the
    // status does not change between calls.
    if (checkoutItem.getPaymentStatus() != 0) {
      return new ActionButton(
          AppTools.getString(R.string.action_buyer_bank_transfer_pending_summary_text),
          1,
          null);
    }

    return new ActionButton(
        AppTools.getString(R.string.sp_label_pay_now),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBusMessage message = new EventBusMessage(checkoutItem);
            Objects.requireNonNull(orderNavigator);
            EventBus.post("GOTO_PAY_CHECKOUT_PAGE", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    // The status is checked before the pay-by date, so a nonzero status always returns the pending
    // text with the channel name. Only a pay-by of exactly zero then gives an empty string; a
    // negative value is still formatted.
    if (checkoutItem.getPaymentStatus() != 0) {
      return AppTools.getFormattedString(R.string.order_list_complete_application_pending_review,
          checkoutItem.getPaymentChannelName());

    } else if (checkoutItem.getPayByDate() == 0) {
      return "";

    } else {
      return AppTools.getFormattedString(
          R.string.order_list_complete_aplplication,
          IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));

    }
  }

  @Override
  public String getStatusLabel() {
    if (checkoutItem.getPaymentStatus() != 0) {
      return AppTools.getString(R.string.sp_payment_pending_review);

    } else {
      return AppTools.getString(R.string.sp_label_order_status_to_pay);
    }
  }
}
