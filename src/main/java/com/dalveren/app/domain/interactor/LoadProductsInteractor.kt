package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.util.EventBus

/**
 * Collects the products talked about in the conversation with one user (the item ids its stored
 * messages name, newest first, each once) and posts them under CHAT_PRODUCTS_LOADED.
 */
class LoadProductsInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor(eventBus) {

    class Result(val userId: Int, val itemIds: List<Long>)

    var userId = 0

    override fun getName(): String = "LoadProductsInteractor"

    override fun execute2(data: InteractorData?) {
        val dao = chatStore.chatMessageDao
        val queryBuilder = dao.prepareQuery(dao.dao.queryBuilder(), false)
        dao.applyUserFilter(queryBuilder.where(), userId.toLong(), false, false).and().gt("itemId", 0L)
        val itemIds = queryBuilder.query().map { it.itemId }.distinct()
        eventBus.post("CHAT_PRODUCTS_LOADED", EventBusMessage(Result(userId, itemIds)))
    }
}
