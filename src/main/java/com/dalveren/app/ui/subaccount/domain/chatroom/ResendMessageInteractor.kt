package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper

/** Sends a stored message again: it goes back to sending (status 1) and its send job is queued. */
class ResendMessageInteractor(private val sendMessageHelper: ToBuyerSendMessageHelper) {

    class Request(val bizId: Int, val requestId: String, val conversationKey: Int)

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            sendMessageHelper.updateAndResend(request.requestId, null, 1)
        }
    }
}
