package com.dalveren.app.manager

import com.ixtefen.android.appkit.tools.helper.IdHelper

/**
 * Keeps the server's clock: each login response tells the server time, and the clock then runs on
 * from the device time moved by the difference.
 */
class TimeManager {

    @JvmField
    val clock = ServerClock()

    class ServerClock {
        @Volatile
        var offset = 0

        /** The server says its time (seconds) is serverTime now. */
        fun sync(serverTime: Int) {
            offset = serverTime - IdHelper.currentTime()
        }

        /** The server's time now (seconds): the device time until the first sync. */
        fun getCurrentServerTime(): Int = IdHelper.currentTime() + offset
    }

    companion object {
        @Volatile
        private var instance: TimeManager? = null

        @JvmStatic
        fun getInstance(): TimeManager = instance ?: synchronized(this) {
            instance ?: TimeManager().also { instance = it }
        }
    }
}
