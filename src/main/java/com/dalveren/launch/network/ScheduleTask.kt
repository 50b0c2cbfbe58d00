/*
 * Each schedule creates a fresh timer and cancels the one it replaces, so only the latest delay
 * fires.
 */
package com.dalveren.launch.network

import java.util.Timer

internal class ScheduleTask(val manager: NetworkRequestManager, val request: LaunchNetworkRequest, val delay: Long) : Runnable {
    override fun run() {
        val timer = Timer()
        manager.pendingTimers.put(request, timer)?.cancel()
        timer.schedule(ScheduleTimerTask(this), delay)
    }
}
