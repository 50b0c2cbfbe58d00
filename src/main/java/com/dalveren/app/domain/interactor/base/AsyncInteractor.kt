/*
 * Base for background work that returns a result. submit wraps doWork in a BackgroundExecutor task
 * and passes any non-null result to onResult, while runSync runs doWork on the calling thread.
 * Each doWork call runs inside the strict-mode config tagged with the request id. An exception
 * there is logged, recorded in the config, and yields null. After the first submit, requests with
 * useDelay are held on the work handler for delayMs, and a map shared across all subclasses drops
 * repeats of a held id.
 */
package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

abstract class AsyncInteractor<Data : AsyncInteractor.RequestData, Result>(protected val eventBus: EventBus) {

    private var fresh: Boolean = true
    private var strictMode = StrictModeConfig()

    fun submit(data: Data) {
        // Example: the first submit uses 0 and runs at once, even with useDelay set. A later
        // submit with delayMs 500 and useDelay waits 500 ms.
        val oldDelay = if (fresh) {
            0
        } else {
            data.delayMs
        }
        fresh = false

        val task = object : BackgroundExecutor.Task(data.id, 0, data.serialId) {
            override fun execute() {
                perform(data)?.let {
                    onResult(it)
                }
            }
        }

        if (data.useDelay && oldDelay > 0) {
            // A second submit with the same id while one is held is dropped, not queued. The entry
            // leaves the map only when the delayed task is handed to the executor.
            if (inFlightRequests[data.id] == null) {
                inFlightRequests[data.id] = data
                ThreadHelper.getInstance().workHandler.postDelayed(PendingRequestEvict(data, task), data.delayMs.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * Skips the delay, the id check and onResult. The caller gets null on failure.
     */
    fun runSync(data: Data): Result? {
        return perform(data)
    }

    abstract fun onResult(result: Result)

    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun doWork(data: Data): Result?

    private fun perform(data: Data): Result? {
        strictMode.requestId = data.id
        strictMode.reset()

        var result: Result? = null
        try {
            strictMode.enable()
            result = doWork(data)
            strictMode.disable()
        } catch (e: Exception) {
            AppLogger.logException(e)
            strictMode.recordException(e)
        }

        return result
    }

    open class RequestData(var id: String, var serialId: String, var delayMs: Int = 0, var useDelay: Boolean = false)

    internal class PendingRequestEvict(
        private val request: RequestData,
        private val task: BackgroundExecutor.Task
    ) : Runnable {

        override fun run() {
            inFlightRequests.remove(request.id)
            BackgroundExecutor.execute(task)
        }
    }

    companion object {
        private val inFlightRequests: ConcurrentHashMap<String, RequestData> = ConcurrentHashMap()
    }
}
