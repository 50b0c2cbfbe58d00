/*
 * Holds one EventBus in the read-only dataEventBus property.
 */
package com.dalveren.app.network.processors.notification

import com.dalveren.app.util.EventBus

class DataEventBusHolder(
    val dataEventBus: EventBus,
)
