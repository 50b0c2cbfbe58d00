package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.network.request.chat.GetChatMsgidRequest

/** Asks the server for a conversation's newest message ids; the chat processors store the answer. */
class ToBuyerSyncInteractor {

    class Request(val bizId: Int, val convId: Long, val conversationKey: Int)

    fun execute(request: Request) {
        GetChatMsgidRequest().initConversation(
            request.bizId, request.convId, 0L, GetChatMsgidRequest.Direction.OLDER_ONLY, SYNC_LIMIT
        )
    }

    companion object {
        const val SYNC_LIMIT = 20
    }
}
