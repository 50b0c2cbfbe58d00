package com.dalveren.app.network.processors.notification.order;

/**
 * A new order: handled as OrderUpdateProcessor does (the local order stores are updated and the
 * order's detail is requested).
 */
public class OrderCreateProcessor extends OrderUpdateProcessor {
}
