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
 * Unpaid installment checkout whose reservation failed: pay now opens the pay checkout page to pick the channel again.
 */
public class InstallmentReservationFailedOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public InstallmentReservationFailedOrder(CheckoutItem checkoutItem) {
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
            Objects.requireNonNull(orderNavigator);
            EventBus.post("GOTO_PAY_CHECKOUT_PAGE", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    if (checkoutItem.getPayByDate() <= 0) {
      return "";
    }
    return AppTools.getFormattedString(
        R.string.action_buyer_reservation_failed_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
