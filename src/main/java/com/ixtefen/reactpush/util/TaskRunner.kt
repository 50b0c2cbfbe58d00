/*
 * Runs tasks on a single process-wide executor, which ExecutorFactory creates lazily on first use.
 */
package com.ixtefen.reactpush.util

import java.util.concurrent.ExecutorService

object TaskRunner {
    val executor: ExecutorService by lazy(ExecutorFactory)

    @JvmStatic
    fun execute(r: Runnable) {
        executor.execute(r)
    }
}
