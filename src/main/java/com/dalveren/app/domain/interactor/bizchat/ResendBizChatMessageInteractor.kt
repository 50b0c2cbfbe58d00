package com.dalveren.app.domain.interactor.bizchat

import com.path.android.jobqueue.JobManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendBizChatAlarmJob

/** Sends a business chat message that failed again: it goes back to sending and is queued anew. */
class ResendBizChatMessageInteractor(
    eventBus: EventBus,
    private val messageStore: BizChatMessageStore,
    private val jobManager: JobManager
) : BaseInteractor(eventBus) {
    var bizId = -1
    var requestId: String? = null

    override fun getName(): String = "ResendBizChatMessageInteractor"

    override fun execute() {
        val message = messageStore.findMessage(bizId, requestId) ?: return
        message.status = 1
        message.errorMessage = null
        messageStore.save(message)
        eventBus.events().bizChatMessagesSavedEvent.post()
        val job = SendBizChatAlarmJob(bizId, message.requestId)
        ShopeeApplication.get().component.registerJob(job)
        jobManager.addJobInBackground(job)
    }
}
