/*
 * Looks up the stored peer chat for toUserId and fires pChatIdReceived with that user id and the
 * chat's pChatId. When no chat is stored, nothing is fired and listeners get no reply.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.util.EventBus

class GetPChatIdInteractor(
    dataEventBus: EventBus,
    private val pChatStore: ChatP2PStore
) : BaseInteractor(dataEventBus) {

    var toUserId: Int = 0

    override fun getName(): String = TAG

    override fun execute() {
        val chat = pChatStore.getChat(toUserId)
        if (chat != null) {
            val event = eventBus.events().pChatIdReceived
            event.data = GetChatIdResponse(toUserId, chat.pChatId)
            event.fire()
        }
    }

    companion object {
        private const val TAG = "GetPChatIdInteractor"
    }

    data class GetChatIdResponse(val toUserId: Int, val pChatId: Long)
}
