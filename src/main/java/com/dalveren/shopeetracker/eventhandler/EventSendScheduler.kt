package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.interfaces.TaskRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Checks every global period (seconds) which types are due by their own interval, and sends them.
 */
object EventSendScheduler {
    private var future: ScheduledFuture<*>? = null
    private var period = 0

    @Synchronized
    fun update(globalPeriod: Int) {
        if (globalPeriod <= 0 || (globalPeriod == period && future != null)) return
        period = globalPeriod
        future?.cancel(false)
        future = ExecutorsManager.networkService.scheduleAtFixedRate(TaskRunnable(Runnable { tick() }),
            globalPeriod.toLong(), globalPeriod.toLong(), TimeUnit.SECONDS)
    }

    internal fun tick() {
        val now = System.currentTimeMillis()
        EventTypeStrategyManager.dic.values.forEach {
            if (now - it.lastSendTime >= it.interval * 1000L) {
                EventSender.send(it.type)
            }
        }
    }
}
