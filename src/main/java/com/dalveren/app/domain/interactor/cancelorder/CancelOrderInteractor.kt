package com.dalveren.app.domain.interactor.cancelorder

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's order-cancel use case: the screen holds it but asks none of its work of it. */
class CancelOrderInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String = "CancelOrderInteractor"
}
