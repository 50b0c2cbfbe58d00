package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.util.EventBus

/** Asks the server for a user's info, whose answer carries whether they are active. */
class PresenceInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    class Data(val userId: Int) : InteractorData()

    override fun getName(): String = "PresenceInteractor"

    override fun execute2(data: InteractorData?) {
        val request = GetUserInfoRequest()
        request.setUserId((data as Data).userId)
        request.send()
    }
}
