package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus

/** The chat screen's chat status use case: the screen holds it but asks none of its work of it. */
class ChatStatusInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "ChatStatusInteractor"
}
