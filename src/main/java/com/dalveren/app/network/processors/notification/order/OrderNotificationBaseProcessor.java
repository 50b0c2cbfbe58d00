/*
 * Inherits all behaviour from CheckoutPaidProcessor and adds nothing of its own.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;

public class OrderNotificationBaseProcessor extends CheckoutPaidProcessor {
}
