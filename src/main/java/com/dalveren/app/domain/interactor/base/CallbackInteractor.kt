/*
 * Background work that reports results through a ResultHandler instead of returning one, so doWork
 * may deliver zero, one or several results. Each addResult call is forwarded straight to onResult,
 * on the thread that called it. submit applies the same first-run, delay and duplicate-id handling
 * as the async base. Exceptions from doWork are logged and recorded in the strict-mode config, and
 * results delivered before the throw stay delivered.
 */
package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

abstract class CallbackInteractor<Data : CallbackInteractor.RequestData, Result>(protected val eventBus: EventBus) {

    /**
     * Per-instance flag: only the first submit on an instance skips the delay.
     */
    private var fresh: Boolean = true
    private var strictMode = StrictModeConfig()

    fun submit(data: Data) {
        val oldDelay = if (fresh) {
            0
        } else {
            data.delayMs
        }
        fresh = false

        val task = object : BackgroundExecutor.Task(data.id, 0, data.serialId) {
            override fun execute() {
                perform(data, ResultHandler {
                    onResult(it)
                })
            }
        }

        if (data.useDelay && oldDelay > 0) {
            if (inFlightRequests[data.id] == null) {
                inFlightRequests[data.id] = data
                ThreadHelper.getInstance().workHandler.postDelayed(PendingCallbackEvict(data, task), data.delayMs.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    abstract fun onResult(result: Result)

    /**
     * Implementations deliver results via callback.addResult. Returning without calling it means
     * onResult never runs for that request.
     */
    @Throws(IOException::class)
    protected abstract fun doWork(data: Data, callback: ResultHandler<Result>)

    private fun perform(data: Data, resultHandler: ResultHandler<Result>) {
        strictMode.requestId = data.id
        strictMode.reset()

        try {
            strictMode.enable()
            doWork(data, resultHandler)
            strictMode.disable()
        } catch (e: Exception) {
            AppLogger.logException(e)
            strictMode.recordException(e)
        }
    }

    open class RequestData(var id: String, var serialId: String, var delayMs: Int = 0, var useDelay: Boolean = false)

    internal class PendingCallbackEvict(
        private val request: RequestData,
        private val task: BackgroundExecutor.Task
    ) : Runnable {

        /**
         * Runs on the work handler after delayMs. Removing the id first lets the next submit with
         * that id be accepted again.
         */
        override fun run() {
            inFlightRequests.remove(request.id)
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * With a null callback, results are only collected in the list and reach no listener.
     */
    class ResultHandler<Result>(private val callback: ((Result) -> Unit)?) {
        private val results: MutableList<Result> = ArrayList()

        fun addResult(result: Result) {
            results.add(result)
            callback?.invoke(result)
        }
    }

    companion object {
        /**
         * This map lives in the companion, so every subclass shares it. Two interactors that use
         * the same id can therefore drop each other's delayed requests.
         */
        private val inFlightRequests: ConcurrentHashMap<String, RequestData> = ConcurrentHashMap()
    }
}
