package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.data.ChatIntentionHelper
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.util.EventBus

/**
 * Loads the next page past a stored message of a conversation: older ones for index 0, newer ones
 * otherwise; from the store (posted as LoadChatMessagesInteractor does, tagged with the message
 * id) and from the server, as asked.
 */
class LoadMoreMessagesInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val userInfo: UserInfo,
    private val intentionHelper: ChatIntentionHelper
) : BaseInteractor(eventBus) {

    class Data(
        val anchorIndex: Int,
        val anchorMessageId: Int,
        val fromStore: Boolean,
        val isInitial: Boolean,
        val fromServer: Boolean
    ) : InteractorData()

    override fun getName(): String = "LoadMoreMessagesInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val anchor = chatStore.findById(request.anchorMessageId.toLong()) ?: return
        val partner = if (anchor.fromUserId == userInfo.userId) anchor.toUserId else anchor.fromUserId
        val older = request.anchorIndex == 0
        if (request.fromStore) {
            LoadChatMessagesInteractor(eventBus, chatStore, userInfo, intentionHelper).execute(
                LoadChatMessagesInteractor.Data(partner, anchor.messageId, if (older) 0 else PAGE_SIZE,
                    if (older) PAGE_SIZE else 0, anchor.messageId, request.isInitial)
            )
        }
        if (request.fromServer) {
            val direction = if (older) GetChatMsgidRequest.Direction.OLDER_ONLY else GetChatMsgidRequest.Direction.NEWER_ONLY
            GetChatMsgidRequest().initByUser(partner, anchor.messageId, direction, PAGE_SIZE)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
