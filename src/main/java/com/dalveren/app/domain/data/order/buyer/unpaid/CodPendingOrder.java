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
 * Cash on delivery checkout whose shipping has not started yet: paid on delivery, so the button only shows the details.
 */
public class CodPendingOrder extends BuyerOrderItem {

  public CheckoutItem checkoutItem;

  public CodPendingOrder(CheckoutItem checkoutItem) {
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
        R.string.action_buyer_cod_pending_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_payment_via_cod);
  }
}
