package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendBizChatAlarmJob
import com.dalveren.protocol.shop.ChatTextInfo

/** Sends a text in a business chat. */
class SendTextBizChatInteractor(
    eventBus: EventBus,
    private val messageStore: BizChatMessageStore,
    private val userInfo: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(eventBus) {
    var bizId = -1
    var convId = -1L
    var text = ""

    override fun getName(): String = "SendTextBizChatInteractor"

    override fun execute() {
        val content = ChatTextInfo.Builder().text(text).build().toByteArray()
        queueBizChatMessage(eventBus, messageStore, jobManager, userInfo.userId, bizId, convId, 0, content)
    }
}

/**
 * Stores a new message of this user as sending (status 1) under a fresh request id, tells the
 * screen the conversation's messages changed, and queues the job that uploads its media and sends it.
 */
fun queueBizChatMessage(
    eventBus: EventBus, messageStore: BizChatMessageStore, jobManager: JobManager,
    userId: Int, bizId: Int, convId: Long, type: Int, content: ByteArray
) {
    val message = DBBizChatMessage()
    message.bizId = bizId
    message.convId = convId
    message.fromUserId = userId
    message.type = type
    message.content = content
    message.timestamp = IdHelper.currentTimeSeconds()
    message.status = 1
    message.requestId = BBRequestId().asString()
    messageStore.save(message)
    eventBus.events().bizChatMessagesSavedEvent.post()
    val job = SendBizChatAlarmJob(bizId, message.requestId)
    ShopeeApplication.get().component.registerJob(job)
    jobManager.addJobInBackground(job)
}
