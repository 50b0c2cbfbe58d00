package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * Sends the buyer an evaluation card (a message of type [TYPE]) as a send job; the room hears
 * whether it was queued ("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT").
 */
class SendEvaluationCardInteractor(private val sendMessageHelper: ToBuyerSendMessageHelper) {

    class Request(
        val bizId: Int,
        val convId: Long,
        val intention: ChatIntention?,
        val sourceType: Int,
        val conversationKey: Int
    )

    sealed class Result(val conversationKey: Int) {
        class Success(conversationKey: Int) : Result(conversationKey)
        class Failure(conversationKey: Int, val errorCode: Int) : Result(conversationKey)
    }

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val message = sendMessageHelper.createBuyerMessageAndSend(
                request.bizId,
                request.convId,
                request.intention ?: ChatIntention(0L, 0, 0L),
                request.sourceType
            ) { it.setType(TYPE) }
            val result = if (message != null) {
                Result.Success(request.conversationKey)
            } else {
                Result.Failure(request.conversationKey, -1)
            }
            EventBus.post("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
        }
    }

    companion object {
        /** The evaluation card's message type (chosen here: the buyer chat's cells have a 1204 type). */
        const val TYPE = 1204
    }
}
