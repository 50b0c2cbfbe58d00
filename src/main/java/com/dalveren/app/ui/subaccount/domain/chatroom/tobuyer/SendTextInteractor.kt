package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.LocalSendResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatTextInfo
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * Sends a text to the buyer as a text message (type 0): the message is stored and its send job
 * queued in the background, then the stored copy goes to the room ("SA_CHAT_LOCAL_SEND_RESULT").
 */
class SendTextInteractor(private val sendMessageHelper: ToBuyerSendMessageHelper) {

    class Request(
        val bizId: Int,
        val convId: Long,
        val text: String,
        val intention: ChatIntention?,
        val sourceType: Int,
        val conversationKey: Int
    )

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val content = ChatTextInfo.Builder().text(request.text).build().toByteArray()
            val message = sendMessageHelper.createBuyerMessageAndSend(
                request.bizId,
                request.convId,
                request.intention ?: ChatIntention(0L, 0, 0L),
                request.sourceType
            ) {
                it.setType(0)
                it.setContent(content)
            }
            val result = if (message != null) {
                LocalSendResult.Success(
                    request.conversationKey,
                    listOf(DbMessageConverter2.toChatMessage(message, DbMessageConverter2.blackListedTypes))
                )
            } else {
                LocalSendResult.Failure(request.conversationKey, R.string.sp_unknown_error)
            }
            EventBus.post("SA_CHAT_LOCAL_SEND_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
        }
    }
}
