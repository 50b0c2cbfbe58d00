package com.dalveren.app.ui.subaccount.domain.chatroom

/** The answer to a conversation status change, for the room whose key is [conversationKey]. */
class ConversationStatusInteractor {

    sealed class ConversationStatusResult(val conversationKey: Int) {
        class Success(conversationKey: Int, val status: String) : ConversationStatusResult(conversationKey)
        class Failure(conversationKey: Int, val errorMessage: String?) : ConversationStatusResult(conversationKey)
    }
}
