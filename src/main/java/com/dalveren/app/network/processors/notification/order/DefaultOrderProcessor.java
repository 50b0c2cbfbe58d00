/*
 * Order notification handler whose override only calls the inherited order-update handling, adding
 * nothing.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.protocol.action.Notification;

public class DefaultOrderProcessor extends OrderUpdateProcessor {
  @Override
  public void onNotification(Notification packet) {
    super.onNotification(packet);
  }
}
