/*
 * Holds an event bus, an OrderItemStore and an IdStore as read-only properties, with no body.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.ui.subaccount.data.store.IdStore
import com.dalveren.app.util.EventBus

class OrderIdProcessor(
    val mEventBus: EventBus,
    val mOrderStore: OrderItemStore,
    val mIdStore: IdStore
)
