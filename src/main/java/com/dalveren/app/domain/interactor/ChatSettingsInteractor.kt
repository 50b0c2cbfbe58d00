package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus

/** The chat screen's chat settings use case: the screen holds it but asks none of its work of it. */
class ChatSettingsInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "ChatSettingsInteractor"
}
