package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.utils.Logger

/**
 * Runs a task on a tracker executor; an error goes to the host's exception handler instead of
 * killing the executor thread.
 */
open class TaskRunnable(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            Logger.error(e)
            ShopeeTracker.reportException(e)
        }
    }
}
