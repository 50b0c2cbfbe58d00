package com.dalveren.app.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared pool for network calls: OkHttp dispatchers run their calls on it. Threads are
 * made as needed and end after a minute idle.
 */
object AppExecutors {
    private val counter = AtomicInteger()

    private val pool: ExecutorService by lazy {
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(),
            ThreadFactory { r -> Thread(r, "app-network-" + counter.incrementAndGet()).apply { isDaemon = true } }
        )
    }

    @JvmStatic
    fun getExecutor(): ExecutorService = pool
}
