/*
 * Adapts one OrderDetail into a buyer order-list entry that is waiting to ship. The entry id is
 * the order id, the summary shows the ship-by date, and the contact-seller button posts the order
 * on the UI bus under ORDER_GOTO_CHAT so a listener can open chat. The detail goes to the
 * BuyerOrderItem constructor and is also kept in a public field, which every method here reads.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.es.R;

import java.util.Objects;

public class ToShipOrder extends BuyerOrderItem {

  public OrderDetail orderDetail;

  public ToShipOrder(OrderDetail orderDetail) {
    super(orderDetail);
    this.orderDetail = orderDetail;
  }

  @Override
  public long getId() {
    return orderDetail.getOrderId();
  }

  @Override
  public ActionButton createActionButton() {
    return new ActionButton(
        AppTools.getString(R.string.sp_contact_seller),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBusMessage message = new EventBusMessage(orderDetail);
            // Throws NullPointerException if the inherited orderNavigator is unset, so in that
            // case nothing is posted.
            Objects.requireNonNull(orderNavigator);
            EventBus.post("ORDER_GOTO_CHAT", message, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummary() {
    // A ship-by value of zero or below gives an empty summary instead of a formatted date.
    if (orderDetail.getShipByDate() <= 0) {
      return "";
    }

    return AppTools.getFormattedString(
        R.string.sp_will_ship_by_date, IdHelper.formatDate(orderDetail.getShipByDate(), "ES"));
  }

  @Override
  public String getStatusLabel() {
    return AppTools.getString(R.string.sp_label_to_ship);
  }
}
