package com.dalveren.monitor.network

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

/**
 * Switches the network monitor as the tracker was built: its performance events (type 3) are
 * logged only while the tracker's monitor switch is on.
 */
class NetworkMonitorInitTask : Runnable {
    override fun run() {
        EventTypeStrategyManager.dic[3]?.enable = ShopeeTracker.getInstance().monitorEnabled
    }
}
