/*
 * Relies wholly on the inherited order-update handling, with no overrides.
 */
package com.dalveren.app.network.processors.notification.order;

public class OrderPaymentProcessor extends OrderUpdateProcessor {
}
