/*
 * Represents an unpaid offline-payment checkout. The id is the checkout id, and the summary and
 * status label are fixed strings. The contact-seller button opens chat for one order by posting
 * the first OrderDetail of the checkout under ORDER_GOTO_CHAT on the UI bus.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.List;
import java.util.Objects;

public class OfflineUnpaidOrder extends BuyerOrderItem {
  public CheckoutItem checkoutItem;

  public OfflineUnpaidOrder(CheckoutItem checkoutItem) {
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
        AppTools.getString(R.string.sp_contact_seller),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Chat takes a single order, so the first OrderDetail of the checkout is sent. If the
            // list is null or empty the click does nothing, and the navigator check is skipped as
            // well, so that click cannot throw.
            List<OrderDetail> detailList = checkoutItem.getOrderDetailList();
            if (detailList != null && !detailList.isEmpty()) {
              EventBusMessage message = new EventBusMessage(detailList.get(0));
              Objects.requireNonNull(orderNavigator);
              EventBus.post("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
            }
          }
        });
  }

  @Override
  public String getSummary() {
    return AppTools.getString(R.string.action_buyer_offline_unpaid_summary_text);
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_pay);
  }
}
