package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import java.io.Serializable

/**
 * Which chat with a colleague (agent chat, biz 3) a sub-account opens: a known conversation, or the
 * chat with another agent by user id. Passed as the "chatIdentity" extra.
 */
sealed class SAToAgentChatIdentities : Serializable {
    data class Conversation(val conversationId: Long) : SAToAgentChatIdentities()

    data class ToAgentChatIdentity(val toBUserId: Int) : SAToAgentChatIdentities()
}
