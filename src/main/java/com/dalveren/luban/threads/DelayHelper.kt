/*
 * Runs a Runnable on the IO thread pool after the given delay, and returns the Job so a caller can
 * cancel it before it fires.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class DelayHelper {

    companion object {

        @JvmStatic
        fun delay(runnable: Runnable, delayMillis: Long): Job = GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            delay(delayMillis)
            runnable.run()
        }
    }
}
