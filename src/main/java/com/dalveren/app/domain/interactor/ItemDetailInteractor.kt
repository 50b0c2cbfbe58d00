package com.dalveren.app.domain.interactor

import com.dalveren.app.domain.interactor.chat.ChatConversationStore
import com.dalveren.app.util.EventBus

/**
 * Loads an item's details for the offer sheet in the background; they come back on the network
 * bus as the [ChatConversationStore] posts them.
 */
class ItemDetailInteractor(
    eventBus: EventBus,
    private val chatConversationStore: ChatConversationStore
) : BaseInteractor(eventBus) {

    class Data(val shopId: Int, val itemId: Long) : InteractorData()

    override fun getName(): String = "ItemDetailInteractor"

    fun load(shopId: Int, itemId: Long) {
        submit(Data(shopId, itemId))
    }

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        chatConversationStore.fetchItemDetail(request.shopId, request.itemId)
    }
}
