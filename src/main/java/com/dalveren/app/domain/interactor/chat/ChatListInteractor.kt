package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus

/**
 * Reads a window of the stored chat list, newest first: count chats from the chat with p-chat id fromId
 * (0: from the newest), and posts them under CHAT_LIST_LOADED with the caller's tag; fromServer
 * also asks the server for the chats changed since the newest one.
 */
class ChatListInteractor(
    eventBus: EventBus,
    private val chatStore: ChatP2PStore
) : BaseInteractor(eventBus) {

    class Request(val requestTag: Long, val fromId: Long, val count: Int, val fromServer: Boolean) : InteractorData()

    class Result(val request: Request, val chats: List<DBChat>)

    override fun getName(): String = "ChatListInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Request
        var chats = chatStore.getRecentChats(Long.MAX_VALUE)
        if (request.fromId != 0L) {
            chats = chats.dropWhile { it.getPChatId() != request.fromId }
        }
        val window = chats.take(request.count)
        eventBus.post("CHAT_LIST_LOADED", EventBusMessage(Result(request, window)))
        if (request.fromServer) {
            GetPchatListRequest().initByTimestamp(window.firstOrNull()?.lastMsgTime ?: 0, false, request.requestTag)
        }
    }
}
