package com.dalveren.app.domain.interactor

import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.util.EventBus

/** Asks the server for the newest page of the conversation with one user. */
class RefreshInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    var userId = 0

    override fun getName(): String = "RefreshInteractor"

    override fun execute2(data: InteractorData?) {
        // Cursor 0 is the newest end.
        GetChatMsgidRequest().initByUser(userId, 0L, GetChatMsgidRequest.Direction.OLDER_ONLY, 20)
    }
}
