package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus

/** The chat list's report-user use case: the list's item menu holds it; it does no work yet. */
class ReportUserInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    class Data(val userId: Int) : InteractorData()

    override fun getName(): String = "ReportUserInteractor"

    fun run(data: Data) {
        submit(data)
    }
}
