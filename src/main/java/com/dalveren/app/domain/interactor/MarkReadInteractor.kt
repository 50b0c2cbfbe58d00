package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus

/** The chat screen's mark-read use case: the screen holds it but asks none of its work of it. */
class MarkReadInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "MarkReadInteractor"
}
