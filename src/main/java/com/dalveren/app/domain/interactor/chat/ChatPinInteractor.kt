package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's pin use case: the screen holds it but asks none of its work of it. */
class ChatPinInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "ChatPinInteractor"
}
