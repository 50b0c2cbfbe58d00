/*
 * Order event-bus message type; it extends EventBusMessage and declares no fields.
 */
package com.dalveren.app.network.processors.order;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;

public class OrderEvent extends EventBusMessage {

  public OrderEvent(Long orderId, int shopId) {
  }
}
