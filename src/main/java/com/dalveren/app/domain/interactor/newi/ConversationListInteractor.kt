package com.dalveren.app.domain.interactor.newi

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus

/**
 * Pages the stored conversations by time: each load reads up to limit conversations older than the
 * cursor (a last-message time; 0: from the newest), moves the cursor past them and posts the page
 * under CONVERSATION_LIST_LOADED; fromServer also asks the server for the chats changed since the
 * newest of the page.
 */
class ConversationListInteractor(
    eventBus: EventBus,
    private val chatStore: ChatP2PStore
) : BaseInteractor(eventBus) {

    class Request(
        val cursor: Int,
        val limit: Int,
        val reset: Boolean,
        val append: Boolean,
        val fromServer: Boolean,
        val notify: Boolean
    ) : InteractorData()

    class Result(val request: Request, val conversations: List<DBChat>)

    @Volatile
    var cursor = 0

    override fun getName(): String = "ConversationListInteractor"

    fun load(request: Request) {
        submit(request)
    }

    override fun execute2(data: InteractorData?) {
        val request = data as Request
        val from = if (request.reset) 0 else request.cursor
        val page = chatStore.getRecentChats(Long.MAX_VALUE)
            .filter { from == 0 || it.lastMsgTime < from }
            .take(request.limit)
        page.lastOrNull()?.let { cursor = it.lastMsgTime }
        if (request.notify) {
            eventBus.post("CONVERSATION_LIST_LOADED", EventBusMessage(Result(request, page)))
        }
        if (request.fromServer) {
            GetPchatListRequest().initByTimestamp(page.firstOrNull()?.lastMsgTime ?: 0, false, request.hashCode().toLong())
        }
    }
}
