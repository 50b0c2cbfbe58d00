/*
 * Builds the buyer order-list entry for an unpaid credit-card checkout. The checkout item supplies
 * the id and the pay-by time, and the pay-now button posts the item under GOTO_PAY_CHECKOUT_PAGE
 * on the UI bus. This variant also keeps a feature toggle manager, taken from the application
 * component in the constructor. Its status label depends on two toggles plus the payment status.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.es.R;

import java.util.Objects;

public class CreditCardUnpaidOrder extends BuyerOrderItem {

  public FeatureToggleManager paymentConfig;
  public CheckoutItem checkoutItem;

  public CreditCardUnpaidOrder(CheckoutItem checkoutItem) {
    super(checkoutItem);
    this.checkoutItem = checkoutItem;
    // The manager is looked up once, at construction, so every later getStatusLabel call reads
    // toggles through the same instance.
    paymentConfig = ShopeeApplication.get().component.getFeatureToggleManager();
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
        R.string.action_buyer_credit_card_unpaid_summary_text,
        IdHelper.formatDateTime(checkoutItem.getPayByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    // There are three outcomes. With the outer toggle off, the label is to-pay. With the outer
    // toggle on, the inner toggle on and status 101, the label is pending. With the outer toggle
    // on in any other case, such as the inner toggle off or status 100, the label is pay-now. The
    // inner toggle is checked only when the outer one is on.
    if (paymentConfig.isToggleOnOrDefault(
        "40ebffd7719bf6b732697ee4893e26a2f2c6befa49142fb94d671bc328a2f4d5", null)) {
      // payment status 101 gets the pending label
      if (paymentConfig.isToggleOnOrDefault(
              "f2fa74f001640749ace88ba598141a67dec5e1d8a27fca16de2fc9a223d34a4d",
              null)
          && checkoutItem.getPaymentStatus() == 101) {
        return AppTools.getString(R.string.sp_pending);
      }
      return AppTools.getString(R.string.sp_label_pay_now);
    }
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
