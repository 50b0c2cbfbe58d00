/*
 * Runs a quick-reply interactor in the background and republishes each result it delivers as a
 * DataEvent under GET_MESSAGE_SHORTCUTS on the network bus. The interactor's strict-mode helper
 * brackets the run call, and any throwable is logged and reported to that helper instead of
 * escaping the task.
 */
package com.dalveren.android.pluginchat.domain.interactor.base

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatQuickReplyInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import java.util.Objects
import org.androidannotations.api.BackgroundExecutor

class ShortcutsRequestTask(
    val interactor: CallbackInteractor<CallbackInteractor.Request2, Result2<*>>,
    val params: CallbackInteractor.Request2,
    id: String?, delay: Long, serialId: String?
) : BackgroundExecutor.Task(id, delay, serialId) {
    override fun execute() {
        val callback = CallbackInteractor.ResultCallback<Result2<*>> {
            // The interactor must be a GetChatQuickReplyInteractor; its eventBus is only checked
            // for null, since posting goes through the static appkit bus.
            val eventBus: EventBus = (interactor as GetChatQuickReplyInteractor).eventBus
            val postMessage = com.ixtefen.android.appkit.eventbus.DataEvent(it)
            Objects.requireNonNull(eventBus)
            com.ixtefen.android.appkit.eventbus.EventBus.post(
                "GET_MESSAGE_SHORTCUTS", postMessage,
                com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS
            )
        }
        interactor.strictMode.tag = params.id
        interactor.strictMode.start()
        try {
            interactor.strictMode.before()
            interactor.run(params, callback)
            interactor.strictMode.after()
        } catch (t: Throwable) {
            com.ixtefen.android.appkit.logging.AppLogger.d(t)
            interactor.strictMode.onError(t)
        }
    }
}
