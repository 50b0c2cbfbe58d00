/*
 * Holds one process-wide chat thread pool, built on first use and sized from the device's core
 * count.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.util.DeviceInfoProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

object ChatExecutorHolder {
    /**
     * Clamped to 2..4. With 8 cores, min(7, 4) gives 4. With 2 cores, min(1, 4) gives 1, which is
     * raised to 2.
     */
    private val maxPoolSize = max(2, min(DeviceInfoProvider.getCpuCoreCount() - 1,4))

    val executor : ThreadPoolExecutor by lazy {
        // With one core thread and an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues new
        // tasks instead of adding threads, so work runs in submission order on one worker.
        ThreadPoolExecutor(1, maxPoolSize, 60, TimeUnit.SECONDS, LinkedBlockingQueue())
    }
}
