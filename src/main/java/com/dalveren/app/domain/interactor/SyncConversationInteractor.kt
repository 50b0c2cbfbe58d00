package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.util.EventBus

/**
 * Asks the server for the messages of the conversation with one user that are newer than the
 * newest one stored here (all of the newest page when none is stored).
 */
class SyncConversationInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor(eventBus) {

    var userId = 0

    override fun getName(): String = "SyncConversationInteractor"

    override fun execute2(data: InteractorData?) {
        val dao = chatStore.chatMessageDao
        val queryBuilder = dao.prepareQuery(dao.dao.queryBuilder(), false)
        dao.applyUserFilter(queryBuilder.where(), userId.toLong(), false, false)
        val newest = queryBuilder.limit(1L).queryForFirst()
        if (newest == null) {
            GetChatMsgidRequest().initByUser(userId, 0L, GetChatMsgidRequest.Direction.OLDER_ONLY, 20)
        } else {
            GetChatMsgidRequest().initByUser(userId, newest.messageId, GetChatMsgidRequest.Direction.NEWER_ONLY, 20)
        }
    }
}
