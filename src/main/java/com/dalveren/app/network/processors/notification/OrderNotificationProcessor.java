/*
 * Adds nothing to OrderUpdateProcessor and behaves exactly like it under a separate class name.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;

public class OrderNotificationProcessor extends OrderUpdateProcessor {

}
