package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.domain.interactor.base.CallbackInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.MessageShortcutProvider
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2

/**
 * The message shortcuts: first those stored, then those the server holds (stored on the way);
 * [com.dalveren.android.pluginchat.domain.interactor.base.ShortcutsRequestTask] runs it and posts
 * each result.
 */
class GetChatQuickReplyInteractor(
    eventBus: EventBus,
    val helper: MessageShortcutProvider
) : CallbackInteractor<CallbackInteractor.Request2, Result2<*>>(eventBus) {

    override fun run(requestData: Request2, callback: ResultCallback<Result2<*>>) {
        callback.deliver(helper.getShortcuts())
        callback.deliver(helper.getShortcutUpdates())
    }
}
