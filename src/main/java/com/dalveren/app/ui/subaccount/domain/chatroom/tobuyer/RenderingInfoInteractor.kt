package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.ConversationIdRequest
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * What the server tells about a buyer chat before it is shown, for the room of [conversationKey]:
 * the conversation of the shop with the buyer (get_conversation_id), posted as
 * "SA_TO_BUYER_GET_RENDERING_INFO_RESULT"; a found conversation's room info is asked for next.
 */
class RenderingInfoInteractor(private val api: SubaccountChatApi, private val roomInfoInteractor: ChatRoomInfoInteractor) {

    class Request(val bizId: Int, val shopId: Int, val userId: Int, val conversationKey: Int)

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val result = try {
                val response = api.getConversationId(
                    ConversationIdRequest(request.bizId, request.userId.toLong(), request.shopId.toLong())
                ).execute().body()
                val convId = response?.data?.conversationId?.toLongOrNull() ?: 0L
                when {
                    response == null || !response.isSuccess -> RenderingInfoResult.Failure(request.conversationKey)
                    convId <= 0L -> RenderingInfoResult.NoConversation(request.conversationKey, request.userId)
                    else -> RenderingInfoResult.Success(request.conversationKey, convId, null, null, 0L, request.shopId)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
                RenderingInfoResult.Failure(request.conversationKey)
            }
            EventBus.post("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
            if (result is RenderingInfoResult.Success) {
                roomInfoInteractor.execute(ChatRoomInfoInteractor.Request(request.bizId, result.convId, request.conversationKey))
            }
        }
    }

    sealed class RenderingInfoResult(val conversationKey: Int) {
        class Success(
            conversationKey: Int,
            val convId: Long,
            val orderId: String?,
            val region: String?,
            val messageId: Long,
            val shopId: Int?
        ) : RenderingInfoResult(conversationKey)

        class Failure(conversationKey: Int) : RenderingInfoResult(conversationKey)

        /** No conversation with the buyer [userId] exists yet. */
        class NoConversation(conversationKey: Int, val userId: Int?) : RenderingInfoResult(conversationKey)
    }
}
