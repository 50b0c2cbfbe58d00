/*
 * Base for interactors that report through a callback instead of a return value: run receives the
 * request data and a ResultCallback, which records each delivered result and forwards it to an
 * optional listener.
 */
package com.dalveren.android.pluginchat.domain.interactor.base

import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.helper.strictmode.StrictModeHelper
import java.util.concurrent.ConcurrentHashMap

abstract class CallbackInteractor<Data : CallbackInteractor.Request2, Result>(var eventBus: EventBus) {
    var strictMode = StrictModeHelper()
    private var firstCall = true

    companion object {
        protected val pendingJobs = ConcurrentHashMap<String, Request2>()
    }

    abstract fun run(requestData: Data, callback: ResultCallback<Result>)
    open class Request2(
        var id: String,
        var serialId: String,
        var delayMs: Int,
        var debounce: Boolean
    )

    class ResultCallback<Result>(val callback: ((Result) -> Unit)?) {
        val results = ArrayList<Result>()
        // Every delivered result is kept in order, even when no listener was given.
        fun deliver(result: Result) {
            results.add(result)
            callback?.invoke(result)
        }

    }
}
