/*
 * Reuses OrderUpdateProcessor unchanged as the handler for code 7.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;

public class OrderStatusProcessor extends OrderUpdateProcessor {
}
