package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Sends a conversation's new status ("closed", "activated") to the server
 * (set_conversation_status); the answer goes to the room whose key is [conversationKey] as
 * "SA_UPDATE_CONVERSATION_STATUS_RESULT", with the status the server gives back.
 */
class ConversationStatusInteractor(private val api: SubaccountChatApi) {

    class Request(val bizId: Int, val convId: Long, val status: String, val conversationKey: Int)

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val result = try {
                val response = api.setConversationStatus(
                    SetConversationStatusRequest(request.convId.toString(), request.bizId, request.status)
                ).execute().body()
                if (response != null && response.isSuccess) {
                    ConversationStatusResult.Success(
                        request.conversationKey,
                        response.data?.shopConversationInfo?.conversationStatus ?: request.status
                    )
                } else {
                    ConversationStatusResult.Failure(request.conversationKey, response?.errorMsg)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
                ConversationStatusResult.Failure(request.conversationKey, null)
            }
            EventBus.post("SA_UPDATE_CONVERSATION_STATUS_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
        }
    }

    sealed class ConversationStatusResult(val conversationKey: Int) {
        class Success(conversationKey: Int, val status: String) : ConversationStatusResult(conversationKey)
        class Failure(conversationKey: Int, val errorMessage: String?) : ConversationStatusResult(conversationKey)
    }
}
