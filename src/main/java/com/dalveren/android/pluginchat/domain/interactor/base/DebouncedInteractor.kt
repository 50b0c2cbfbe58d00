/*
 * Schedules request handling on the BackgroundExecutor, with optional debouncing per request id.
 * submit wraps the request in a task that calls execute inside strict-mode bracketing and hands
 * any non-null result to deliverResult; subclasses fill in either the execute and deliverResult
 * pair or the onExecute and onResult pair. Debounced requests wait in a map shared by all
 * instances until a delayed PendingRemover releases them.
 */
package com.dalveren.android.pluginchat.domain.interactor.base

import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.helper.strictmode.StrictModeHelper
import java.util.concurrent.ConcurrentHashMap
import org.androidannotations.api.BackgroundExecutor

abstract class DebouncedInteractor(var eventBus: EventBus) {
    var strictMode = StrictModeHelper()
    private var firstCall = true

    companion object {
        /**
         * Keyed by request id across every subclass, so two interactors using the same id debounce
         * each other.
         */
        private val pendingJobs = ConcurrentHashMap<String, Request2>()
    }

    /**
     * Runs the request in the background. Subclasses either override execute and deliverResult
     * (taking any Request2) or onExecute and onResult (taking a Request).
     */
    open fun execute(data: Request2): Any? = onExecute(data as Request)

    open fun onExecute(data: Request): Any? = null

    open fun deliverResult(result: Any) {
        onResult(result)
    }

    open fun onResult(result: Any?) {}

    fun submit(data: Request2) {
        // The first submit of each instance runs at once; e.g. with delayMs 300 the first call
        // runs immediately and later debounced calls wait 300 ms.
        val currentTaskDelay = if (firstCall) 0 else data.delayMs.toInt()
        firstCall = false
        val task = object : BackgroundExecutor.Task(data.id, 0, data.serialId) {
            override fun execute() {
                strictMode.tag = data.id
                strictMode.start()
                var result: Any? = null
                try {
                    strictMode.before()
                    result = this@DebouncedInteractor.execute(data)
                    strictMode.after()
                } catch (t: Throwable) {
                    com.ixtefen.android.appkit.logging.AppLogger.d(t)
                    strictMode.onError(t)
                }
                // The result is skipped when execute throws or returns null.
                if (result != null) {
                    deliverResult(result)
                }
            }
        }
        if (data.debounce && currentTaskDelay > 0) {
            // While an id is pending, further requests with that id are dropped, so the task that
            // runs carries the first request's data rather than the latest.
            if (pendingJobs[data.id] == null) {
                pendingJobs[data.id] = data
                val ins = ThreadHelper.getInstance()
                ins.postDelayed(PendingRemover(data, task), data.delayMs.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    open class Request2(
        var id: String,
        var serialId: String,
        var delayMs: Int,
        var debounce: Boolean
    )

    open class Request(id: String, serialId: String, delayMs: Int, debounce: Boolean) :
        Request2(id, serialId, delayMs, debounce)

    class PendingRemover(
        private val requestData: Request2,
        private val task: BackgroundExecutor.Task
    ) : Runnable {
        override fun run() {
            // The id is removed before the task runs, so a new request for it can be queued while
            // this one executes.
            pendingJobs.remove(requestData.id)
            BackgroundExecutor.execute(task)
        }
    }
}
