/*
 * Runs a repeating ping: schedulePing arms a task after the configured interval, and each run
 * calls getMinAppVersion while isTcpConnected holds, then re-arms itself. A generation counter,
 * bumped by every schedulePing and cancelPing, lets a run already under way see it was superseded
 * and stop re-arming.
 */
package com.dalveren.app.util.tcp

import com.dalveren.arch.network.factory.FetchCallable
import com.dalveren.arch.network.tracking.NetworkTrackingStore
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TcpPingScheduler(
    store: NetworkTrackingStore,
    private val executor: ScheduledExecutorService,
    private val getMinAppVersion: () -> Unit,
    private val isTcpConnected: () -> Boolean,
) : FetchCallable.Flusher {

    private var pingTask: Future<*>? = null
    private var pingGeneration = 0
    private val pingIntervalSeconds = store.getTcpPingIntervalTimeInSeconds()

    fun schedulePing() {
        // The interval is read once at construction, and zero or less turns pinging off.
        if (pingIntervalSeconds <= 0) return
        val generation = synchronized(this) { ++pingGeneration }

        pingTask = executor.schedule(object : Runnable {
            override fun run() {
                // When disconnected, the chain ends until schedulePing is called again.
                if (isTcpConnected()) {
                    getMinAppVersion()
                    synchronized(this@TcpPingScheduler) {
                        // Example: schedulePing sets generation 1 and cancelPing makes it 2, so an
                        // in-flight run compares 1 with 2 and does not re-arm.
                        if (generation == pingGeneration) {
                            pingTask = executor.schedule(
                                this,
                                pingIntervalSeconds,
                                TimeUnit.SECONDS,
                            )
                        }
                    }
                }
            }
        }, pingIntervalSeconds, TimeUnit.SECONDS)
    }

    /** After a drop of the network client's link, the pending ping goes. */
    override fun flush() = cancelPing()

    fun cancelPing() {
        synchronized(this) {
            pingGeneration++
            pingTask?.takeIf { !it.isCancelled && !it.isDone }?.run {
                cancel(true)
            }
        }
    }
}
