package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

/** What the server tells about a buyer chat before it is shown, for the room of [conversationKey]. */
class RenderingInfoInteractor {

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
