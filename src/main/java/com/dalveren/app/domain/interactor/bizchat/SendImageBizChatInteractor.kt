package com.dalveren.app.domain.interactor.bizchat

import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatImageInfo

/** Sends picked images in a business chat, one message each; the send job uploads the files. */
class SendImageBizChatInteractor(
    eventBus: EventBus,
    private val messageStore: BizChatMessageStore,
    private val userInfo: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(eventBus) {
    var bizId = -1
    var convId = -1L
    var imagePaths: List<String> = emptyList()

    override fun getName(): String = "SendImageBizChatInteractor"

    override fun execute() {
        for (path in imagePaths) {
            val content = ChatImageInfo.Builder().imageUrl(path).thumbUrl(path).build().toByteArray()
            queueBizChatMessage(eventBus, messageStore, jobManager, userInfo.userId, bizId, convId, 1, content)
        }
    }
}
