package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionGroupStore
import com.dalveren.app.util.EventBus

/**
 * Drops what is stored of a group of actions, so that the group's actions are fetched anew when it
 * is opened.
 */
class ClearActionsInteractor(
    eventBus: EventBus,
    val groupStore: ActionGroupStore
) : BaseInteractor(eventBus) {

    fun clearGroup(groupId: Long) {
        groupStore.deleteById(groupId)
    }

    override fun getName(): String = "ClearActionsInteractor"
}
