/*
 * Represents an unpaid checkout on a payment channel that the summary names. It differs from
 * UnsupportedChannelDetailsOrder only in its button text, pay-now instead of check-details. The
 * button posts the checkout item under GOTO_PAY_CHECKOUT_PAGE on the UI bus, and the summary and
 * label use the same strings as that class.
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

public class UnsupportedChannelUnpaidOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public UnsupportedChannelUnpaidOrder(CheckoutItem checkoutItem) {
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
        AppTools.getString(R.string.sp_label_pay_now),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBusMessage message = new EventBusMessage(checkoutItem);
            // If the navigator is null, this throws NullPointerException before the post, so the
            // click fails instead of posting.
            Objects.requireNonNull(orderNavigator);
            EventBus.post("GOTO_PAY_CHECKOUT_PAGE", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    // A pay-by value of zero or less gives an empty summary and the channel name is never read.
    // Otherwise the formatted time and then the channel name fill the shared summary string.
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
