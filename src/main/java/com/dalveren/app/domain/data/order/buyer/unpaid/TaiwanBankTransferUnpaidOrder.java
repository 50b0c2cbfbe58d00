/*
 * Represents an unpaid bank-transfer checkout that has its own summary string. The checkout id is
 * the entry id. The check-details button posts the checkout under GOTO_PAY_CHECKOUT_PAGE on the UI
 * bus, the same event that the pay and upload buttons of the other unpaid variants send.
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

public class TaiwanBankTransferUnpaidOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public TaiwanBankTransferUnpaidOrder(CheckoutItem checkoutItem) {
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
            // If the inherited navigator is null, this throws NullPointerException, and the event
            // is never posted.
            Objects.requireNonNull(orderNavigator);
            EventBus.post("GOTO_PAY_CHECKOUT_PAGE", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    // A pay-by value of zero or below gives an empty summary. Otherwise the formatted date and
    // time is the only argument passed to the summary string.
    if (checkoutItem.getPayByDate() <= 0) {
      return "";
    }

    return AppTools.getFormattedString(
        R.string.action_buyer_bank_transfer_unpaid_taiwan_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
