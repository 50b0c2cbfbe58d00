package com.dalveren.app.domain.interactor.cancelorder

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** The chat screen's order-cancel use case: the screen sets the chat's user and runs it; it holds no work of its own. */
class CancelOrderInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    /** The user whose chat the screen shows. */
    var userId = 0
    /** The cancel-order prompt's answer: the request id of its message, whether it was dismissed, and the user it goes to. */
    var requestId: String? = null
    var isDismissed = false
    var toUserId = 0
    override fun getName(): String = "CancelOrderInteractor"
}
