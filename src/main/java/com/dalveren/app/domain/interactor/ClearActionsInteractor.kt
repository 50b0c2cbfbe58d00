package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.ActionGroupStore
import com.dalveren.app.data.store.RateStore
import com.dalveren.app.util.EventBus

/**
 * Drops what is stored of a group of actions, so that the group's actions are fetched anew when it
 * is opened.
 */
class ClearActionsInteractor(
    eventBus: EventBus,
    val groupStore: ActionGroupStore
) : BaseInteractor(eventBus) {

    /** The form StoreInteractorProvider builds it in; only the group store is used. */
    constructor(eventBus: EventBus, contentStore: ActionContentStore, rateStore: RateStore, groupStore: ActionGroupStore) :
        this(eventBus, groupStore)

    fun clearGroup(groupId: Long) {
        groupStore.deleteById(groupId)
    }

    override fun getName(): String = "ClearActionsInteractor"
}
