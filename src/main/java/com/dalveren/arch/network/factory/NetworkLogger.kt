/*
 * Adapts the network library's Logger2 to AppLogger, forwarding debug, info and error messages at
 * the same level with one shared "shopee-network" prefix.
 */
package com.dalveren.arch.network.factory

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.shopeenetwork.common.Logger2

class NetworkLogger : Logger2 {
    override fun debug(message: String) {
        AppLogger.debug("shopee-network %s", message)
    }

    override fun info(message: String) {
        AppLogger.info("shopee-network %s", message)
    }

    override fun error(message: String) {
        AppLogger.error("shopee-network %s", message)
    }
}
