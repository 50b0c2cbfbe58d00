/*
 * Wraps a CheckoutItem whose bank-transfer payment is pending. The entry id is the checkout id,
 * the status label is the pending-review string, and the button has no click listener.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

public class BankTransferPendingOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public BankTransferPendingOrder(CheckoutItem checkoutItem) {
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
        AppTools.getString(R.string.action_buyer_bank_transfer_pending_summary_text),
        1,
        null);
  }

  @Override
  public String getSummary() {
    // The summary is read from the payment settings reached through the application component, not
    // from the checkout item, so it does not depend on this instance's data.
    return ShopeeApplication.get().component.paymentSettings().getPaymentConfirmTimeStr();
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_pending_review);
  }
}
