package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ClearConversationRequest
import com.dalveren.app.util.EventBus

/**
 * Deletes a chat from the list: the server clears the conversation, then the chat and its stored
 * messages go here; CHAT_CLEARED carries the user id, or null when the server refused.
 */
class DeleteChatInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val chatStore: ChatP2PStore,
    private val messageStore: ChatMessageStore
) : AsyncInteractor<DeleteChatInteractor.Data, DeleteChatInteractor.Result>(eventBus) {

    class Data(val pChatId: Long, val userId: Int) : RequestData("DeleteChatInteractor$pChatId", "DeleteChatInteractor")

    class Result(val userId: Int?)

    override fun onResult(result: Result) {
        eventBus.events().chatCleared.apply {
            data = result.userId
            post()
        }
    }

    override fun doWork(data: Data): Result {
        val response = chatApi.clearConversation(ClearConversationRequest(data.pChatId.toString())).execute()
        if (!response.isSuccessful || response.body()?.isSuccess != true) {
            return Result(null)
        }
        chatStore.deleteChat(data.userId)
        messageStore.deleteConversationBefore(data.userId, IdHelper.currentTimeSeconds() + 1)
        return Result(data.userId)
    }
}
