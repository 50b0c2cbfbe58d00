package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import java.io.Serializable

/**
 * Which buyer chat a sub-account opens: a known conversation, or the chat of a managed shop with a
 * buyer (whose conversation id the server gives). Passed as the "chatIdentity" extra.
 */
sealed class BuyerChatIdentity : Serializable {
    data class ConversationChatIdentity(val conversationId: Long) : BuyerChatIdentity()

    data class ShopBuyerChatIdentity(val shopId: Int, val buyerUserId: Int) : BuyerChatIdentity()
}
