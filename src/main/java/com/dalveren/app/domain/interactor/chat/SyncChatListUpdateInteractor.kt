package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus

/**
 * Brings the chat list up to date: asks the server for the chats changed since the newest one
 * stored here. sync() asks only while a sync is due (shouldSync); a queued Action always asks.
 */
class SyncChatListUpdateInteractor(
    eventBus: EventBus,
    private val chatStore: ChatP2PStore,
    private val chatApi: ChatApi,
    private val userInfo: UserInfo
) : BaseInteractor(eventBus) {

    class Action : InteractorData()

    @Volatile
    var shouldSync = false

    override fun getName(): String = "SyncChatListUpdateInteractor"

    fun sync() {
        if (!shouldSync || !userInfo.isLoggedIn) {
            return
        }
        shouldSync = false
        val newest = chatStore.getRecentChats(1L).firstOrNull()
        GetPchatListRequest().initByTimestamp(newest?.lastMsgTime ?: 0, false, System.currentTimeMillis())
    }

    override fun execute2(data: InteractorData?) {
        shouldSync = true
        sync()
    }
}
