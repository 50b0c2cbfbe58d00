/*
 * Represents an unpaid checkout whose summary names the payment channel. The check-details button
 * posts the checkout item under GOTO_PAY_CHECKOUT_PAGE on the UI bus. The summary fills one string
 * with two arguments, the formatted pay-by time and the channel name, and the status label is
 * to-pay.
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

public class UnsupportedChannelDetailsOrder extends BuyerOrderItem {
  public CheckoutItem checkoutItem;

  public UnsupportedChannelDetailsOrder(CheckoutItem checkoutItem) {
    super(checkoutItem);
    this.checkoutItem = checkoutItem;
  }

  @Override
  public long getId() {
    return checkoutItem.getCheckoutId();
  }

  @Override
  public ActionButton createActionButton() {
    return new ActionButton(
        AppTools.getString(R.string.sp_check_details),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBusMessage message = new EventBusMessage(checkoutItem);
            // If the navigator is null, this throws NullPointerException before the post, so the
            // click sends nothing.
            Objects.requireNonNull(orderNavigator);
            EventBus.post("GOTO_PAY_CHECKOUT_PAGE", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    // A pay-by value that is not positive returns "" before the channel name is read. Otherwise
    // the time and then the channel name are passed, in that order, to the summary string that
    // UnsupportedChannelUnpaidOrder also uses.
    if (checkoutItem.getPayByDate() <= 0) {
      return "";
    }

    return AppTools.getFormattedString(
        R.string.action_buyer_unsupported_channel_unpaid_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"),
        checkoutItem.getPaymentChannelName());
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
