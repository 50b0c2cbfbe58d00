/*
 * Shows a checkout whose payment is under review. The button has the pending-review text and no
 * listener, and the label is to-pay. getSummary is not overridden, so the summary comes from
 * BuyerOrderItem.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

public class PaymentPendingReviewOrder extends BuyerOrderItem {
  public final CheckoutItem checkoutItem;

  public PaymentPendingReviewOrder(CheckoutItem checkoutItem) {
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
        AppTools.getString(R.string.sp_payment_pending_review), 1, null);
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
