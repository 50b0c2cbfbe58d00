package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.util.EventBus

/**
 * Searches one conversation's messages for a keyword on the server, a page at a time from the
 * given offset (null: the first page), and posts the page as a ChatSearchInfo under
 * CHAT_KEYWORD_SEARCH_RESULT with the caller's request hash; a failed search posts a null page.
 */
class ChatKeywordSearchInteractor(
    eventBus: EventBus,
    private val searchApi: ChatSearchApi
) : BaseInteractor(eventBus) {

    class Data(val conversationId: Long, val keyword: String, val offset: String?, val requestHash: Int) :
        InteractorData()

    class Result(val data: Data, val searchInfo: ChatSearchInfo?)

    override fun getName(): String = "ChatKeywordSearchInteractor"

    /** Runs the search in the background. */
    fun search(conversationId: Long, keyword: String, offset: String?, requestHash: Int) {
        submit(Data(conversationId, keyword, offset, requestHash))
    }

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val info = try {
            val body = searchApi.chatMsgSearch(
                ChatSearchRequest(request.conversationId, request.keyword, PAGE_SIZE, request.offset)
            ).execute().body()
            body?.data?.let { page ->
                val ids = page.messages.orEmpty().mapNotNull { it.messageId }
                ChatSearchInfo(request.keyword, ids, page.total ?: ids.size, page.nextOffset, page.hasMore == true)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
        eventBus.post("CHAT_KEYWORD_SEARCH_RESULT", EventBusMessage(Result(request, info)))
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
