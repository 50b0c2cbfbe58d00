package com.dalveren.luban.threads.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Counts [count] ticks [interval] ms apart on [scope], telling [listener] each tick (time left,
 * interval) and then onFinish. start() does nothing while running; restart() begins again.
 */
class ResettableTimer(
    private val count: Long,
    private val interval: Long,
    private val listener: CountDownListener,
    private val scope: CoroutineScope
) {
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job?.isActive == true) {
            return
        }
        job = scope.launch {
            var left = count
            while (isActive && left > 0) {
                delay(interval)
                left--
                listener.onTick(left * interval, interval)
            }
            if (isActive) {
                listener.onFinish()
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }

    @Synchronized
    fun restart() {
        stop()
        start()
    }
}
