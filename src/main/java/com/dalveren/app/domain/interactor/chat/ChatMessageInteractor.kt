package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's message use case: the screen holds it but asks none of its work of it. */
class ChatMessageInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "ChatMessageInteractor"
}
