package com.dalveren.app.domain.interactor

import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.util.EventBus

/** Asks the server for the chat partner's info, whose answer carries when they were last seen. */
class ChatSeenInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    var userId = 0

    override fun getName(): String = "ChatSeenInteractor"

    override fun execute2(data: InteractorData?) {
        val request = GetUserInfoRequest()
        request.setUserId(userId)
        request.send()
    }
}
