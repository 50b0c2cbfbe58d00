/*
 * Runs request work on one named background thread. Scheduling starts a timer whose expiry
 * dispatches the request, and dispatching stops that timer, marks the request completed and
 * notifies listeners. The three maps are concurrent because the executor thread and the timer
 * threads share them. getInstance builds one instance lazily, and that instance starts with no
 * listeners.
 */
package com.dalveren.launch.network

import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

open class NetworkRequestManager private constructor() : NetworkManager {
    val completedRequests: MutableMap<LaunchNetworkRequest, Boolean> = ConcurrentHashMap()
    val pendingTimers: MutableMap<LaunchNetworkRequest, Timer> = ConcurrentHashMap()
    /**
     * Used as a set of listeners; every value stored is true.
     */
    val listeners: MutableMap<RequestListener, Boolean> = ConcurrentHashMap()
    /**
     * A single thread runs queued tasks one at a time, in the order they were submitted.
     */
    override var executor: ExecutorService =
        Executors.newSingleThreadExecutor(object : ThreadFactory {
            override fun newThread(r: Runnable): Thread {
                val thread = Thread(r)
                thread.name = "SHPNetworkRequestManager"
                return thread
            }
        })

    constructor(listeners: Set<RequestListener>) : this() {
        listeners.forEach {
            this.listeners[it] = true
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkManager? = null
        @JvmStatic
        fun getInstance(): NetworkManager {
            if (instance == null) {
                synchronized(NetworkRequestManager::class.java) {
                    // Checked again under the lock so two racing callers build only one instance.
                    if (instance == null) {
                        val listeners: Set<RequestListener> = HashSet()
                        instance = NetworkRequestManager(listeners).also {
                            instance = it
                        }
                    }
                }
            }
            return instance!!
        }
    }

    override fun dispatchRequest(request: LaunchNetworkRequest): Unit {
        executor.execute(CancelTask(this, request))
    }

    fun scheduleRequest(request: LaunchNetworkRequest, delay: Long) {
        executor.execute(ScheduleTask(this, request, delay))
    }
}
