package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's notice use case, queued when its cached notice is stale; it does no work yet. */
class NotifyInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    class Data : InteractorData()

    override fun getName(): String = "NotifyInteractor"
}
