package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus

/**
 * Reads a window of the stored chat list, newest first: count chats from the chat with p-chat id fromId
 * (0: from the newest), and posts them under CHAT_LIST_LOADED with the caller's tag, with their list
 * rows (the other user's stored brief, the badge store's unread mark); fromServer also asks the
 * server for the chats changed since the newest one.
 */
class ChatListInteractor(
    eventBus: EventBus,
    private val userBriefStore: UserBriefStore,
    private val chatBadgeStore: ChatBadgeStore,
    private val chatStore: ChatP2PStore
) : BaseInteractor(eventBus) {

    class Request(val requestTag: Long, val fromId: Long, val count: Int, val fromServer: Boolean) : InteractorData()

    class Result(val request: Request, val chats: List<DBChat>, val items: List<ChatItem2>)

    override fun getName(): String = "ChatListInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Request
        var chats = chatStore.getRecentChats(Long.MAX_VALUE)
        if (request.fromId != 0L) {
            chats = chats.dropWhile { it.getPChatId() != request.fromId }
        }
        val window = chats.take(request.count)
        val briefs = userBriefStore.getUserBriefMap(window.map { it.getUserId() })
        val items = window.map { chat ->
            ChatItem2().also {
                AppTools.fillChatItem(chat, briefs[chat.getUserId()], null, it,
                    chatBadgeStore.getUnreadCount(chat.getUserId()), 0, false, null)
            }
        }
        eventBus.post("CHAT_LIST_LOADED", EventBusMessage(Result(request, window, items)))
        if (request.fromServer) {
            GetPchatListRequest().initByTimestamp(window.firstOrNull()?.lastMsgTime ?: 0, false, request.requestTag)
        }
    }
}
