package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's search use case: the screen holds it but asks none of its work of it. */
class ChatSearchInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "ChatSearchInteractor"
}
