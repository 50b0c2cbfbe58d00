package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.util.EventBus
import com.path.android.jobqueue.JobManager

/**
 * The use case JobInteractorProvider builds: the chat stores, the user and the job queue its jobs
 * go to. No file runs it.
 */
class JobInteractor(
    eventBus: EventBus,
    val messageStore: ChatMessageStore,
    val chatStore: ChatP2PStore,
    val userInfo: UserInfo,
    val jobManager: JobManager
) : BaseInteractor(eventBus) {

    override fun getName(): String = "JobInteractor"
}
