package com.dalveren.shopeetracker.strategy

import java.util.concurrent.ConcurrentHashMap

/**
 * The strategies by event type: 2 v3, 3 performance, 4 data point, 5 APMS, 6 UBT v4, 7 realtime.
 */
object EventTypeStrategyManager {
    @JvmField
    val dic: MutableMap<Int, EventTypeStrategy> = ConcurrentHashMap<Int, EventTypeStrategy>().apply {
        for (type in 2..7) put(type, EventTypeStrategy(type))
    }
}
