package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.util.EventBus

/** Fetches the chat partner's brief info from the server again. */
class FetchChatUserInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    class Data(val userId: Int) : InteractorData()

    override fun getName(): String = "FetchChatUserInteractor"

    override fun execute2(data: InteractorData?) {
        GetUserBriefRequest().apply {
            userIds = listOf((data as Data).userId)
            shopIds = listOf()
        }.send()
    }
}
